/*
 * Presenter that re-checks login state: onRetry asks the LoginPresenterImpl model and tells an
 * attached view whether the check passed or failed. Errors go to handleError.
 */
package app.bridge;

import android.os.Bundle;

import app.auth.LoginPresenterImpl;
import app.contract.ArticleModel;
import app.contract.ArticlePresenter;
import app.contract.ArticleView;
import app.mvp.UpdatePresenter;

public final class StatusPresenter extends UpdatePresenter<ArticlePresenter, ArticleView, ArticleModel>
        implements ArticlePresenter {

    @Override
    public ArticleModel createModel() {
        return new LoginPresenterImpl();
    }

    @Override
    public void onViewCreated(ArticleView view, Bundle args) {
        super.onViewCreated(view, args);
        // Turns off the inherited auto check after super.onViewCreated has run, leaving checks to
        // onRetry.
        setAutoCheck(false);
    }

    @Override
    public void onRetry() {
        getDisposables().add(getModel().checkLoginState()
                .subscribe(e -> onUpdateResult(this, e), e -> onUpdateError(this, e)));
    }

    public static final void onUpdateResult(StatusPresenter t, Boolean e) {
        // e is unboxed: true leads to onCheckPassed and false to onCheckFailed, and both are
        // skipped when no view is attached.
        if (e) {
            if (t.getView() == null) return;
            ArticleView view = t.getView();
            if (view != null) view.onCheckPassed();
        } else {
            ArticleView view = t.getView();
            if (view != null)
                view.onCheckFailed();
        }
    }

    public static final void onUpdateError(StatusPresenter t, Throwable e) {
        t.handleError(e);
    }
}
