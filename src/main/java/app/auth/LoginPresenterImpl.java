/*
 * Pairs UpdateModel with the ArticleModel contract and adds no members of its own.
 */
package app.auth;

import app.mvp.UpdateModel;

import app.contract.ArticleModel;

public final class LoginPresenterImpl extends UpdateModel implements ArticleModel {

}
