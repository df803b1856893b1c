/*
 * Pairs UpdateModel with the PlainModel contract and adds no members of its own.
 */
package app.auth;

import app.mvp.UpdateModel;

import app.contract.PlainModel;

public final class ResetPasswordPresenterImpl extends UpdateModel implements PlainModel {

}
