/*
 * Declares the article presenter, binding ArticleView and ArticleModel, and adds a retry hook.
 */
package app.contract;

import app.mvp.UpdatePresenterContract;

public interface ArticlePresenter extends UpdatePresenterContract<ArticlePresenter, ArticleView, ArticleModel> {

    void onRetry();
}
