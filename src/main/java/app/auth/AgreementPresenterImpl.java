/*
 * Pairs UpdateModel with the TypeModel contract and adds no members of its own.
 */
package app.auth;

import app.mvp.UpdateModel;

import app.contract.TypeContract;

public final class AgreementPresenterImpl extends UpdateModel implements TypeContract.TypeModel {

}
