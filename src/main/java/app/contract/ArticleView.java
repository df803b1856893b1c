/*
 * Declares the article view, bound to ArticlePresenter, with callbacks for a check that passes or
 * fails.
 */
package app.contract;

import app.mvp.UpdateView;

public interface ArticleView extends UpdateView<ArticleView, ArticlePresenter> {

    void onCheckPassed();

    void onCheckFailed();
}
