/*
 * Pairs UpdateModel with the EmptyModel contract and adds no members of its own.
 */
package app.auth;

import app.mvp.UpdateModel;

import app.contract.EmptyModel;

public final class RegisterPresenterImpl extends UpdateModel implements EmptyModel {

}
