/*
 * Drives the update and forced-logout flows between an UpdateSource model and an UpdateView.
 * checkUpdate shows a loading indicator unless silent, subscribes to the model, and routes the
 * result to static handlers that hide loading and pass packages to the view. onStart runs a
 * silent, non-forced check while autoCheck is true. forceLogout clears stored users through the
 * model, can also clear the session, then shows the given code and message. All subscriptions go
 * into one CompositeDisposable, and each view access checks for a null view.
 */
package app.mvp;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.CallSuper;

import app.bean.AppPackage;
import app.exception.CheckUpdateException;
import app.presenter.BasePresenter;
import app.session.SessionManager;
import app.view.IView;

import com.draranex.promote.R;

import io.reactivex.disposables.CompositeDisposable;

public abstract class UpdatePresenter<P extends UpdatePresenterContract<P, V, M>, V,
        M extends UpdateSource> extends BasePresenter<P, V, M> implements UpdatePresenterContract<P, V, M> {
    /**
     * Collects the update-check and logout subscriptions; exposed through getDisposables.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set true in onDestroy before delegating to the superclass.
     */
    public boolean destroyed;
    /**
     * When true, onStart triggers a silent update check. Call setAutoCheck(false) before onStart
     * to suppress it.
     */
    public boolean autoCheck = true;

    public static void onCheckLoaded(boolean isSilent, UpdatePresenter presenter, AppPackage packages) {
        if (!isSilent) {
            IView view = (IView) presenter.getView();
            if (view != null) {
                view.hideLoading();
            }
        }
        // Packages reach the view whether or not the check was silent.
        UpdateView view = (UpdateView) presenter.getView();
        if (view != null) {
            view.showPackages(packages);
        }
    }

    public static void onCheckFailed(boolean isSilent, UpdatePresenter presenter, Throwable throwable) {
        if (!isSilent) {
            IView view = (IView) presenter.getView();
            if (view != null) {
                view.hideLoading();
            }
        }
        // A CheckUpdateException shows the already-latest tip, and only for a non-silent check;
        // any other error just hides loading.
        if (throwable instanceof CheckUpdateException) {
            if (!isSilent) {
                IView view = (IView) presenter.getView();
                if (view != null) {
                    view.showTip(R.string.is_the_latest_version);
                }
            }
        }
    }

    public static void onLogoutDone(boolean clearSession, UpdatePresenter presenter, int code, String message, Boolean result) {
        // Runs once per value the model emits, so the session clear and the message repeat for
        // each emitted value.
        if (clearSession) {
            SessionManager.INSTANCE.clear();
        }
        UpdateView view = (UpdateView) presenter.getView();
        if (view != null) {
            view.showMessage(code, message);
        }
    }

    public static void onLogoutFailed(UpdatePresenter presenter, boolean clearSession, int code, String message, Throwable err) {
        // The error goes to handleError first. The session clear and the message then follow as on
        // success, so the view gets the message either way.
        presenter.handleError(err);
        if (clearSession) {
            SessionManager.INSTANCE.clear();
        }
        UpdateView view = (UpdateView) presenter.getView();
        if (view != null) {
            view.showMessage(code, message);
        }
    }

    public void checkUpdate(boolean isSilent, boolean force) {
        if (!isSilent) {
            IView view = (IView) getView();
            if (view != null) {
                view.showLoading(R.string.check_update);
            }
        }
        // Both paths are handled here, so errors from the model reach onCheckFailed rather than
        // RxJava's global error handler.
        disposables.add(getModel().checkUpdate(force)
                .subscribe(packages -> onCheckLoaded(isSilent, this, packages), throwable -> onCheckFailed(isSilent, this, throwable)));
    }

    @Override
    public void forceLogout(int code, String message, boolean clearSession) {
        disposables.add(getModel().clearUsers()
                .subscribe(result -> onLogoutDone(clearSession, this, code, message, result),
                        err -> onLogoutFailed(this, clearSession, code, message, err)));
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        if (autoCheck) {
            // Silent and not forced: no loading indicator and no already-latest tip.
            checkUpdate(true, false);
        }
    }

    /**
     * Returns true when the code was handled with a toast. "200" is not an error. The four listed
     * codes always get a long toast; other codes only a short one, and only when needLogin is set.
     */
    @Override
    public boolean handleErrorCode(String code, String message, boolean needLogin) {
        // A null code matches none of the checks, so, like "500", it toasts only when needLogin is
        // set; "500" with needLogin false returns false with no toast.
        if (TextUtils.equals(code, "200"))
            return false;
        if (TextUtils.equals(code, "617") || TextUtils.equals(code, "671")
                || TextUtils.equals(code, "609") || TextUtils.equals(code, "674")) {
            UpdateView view = (UpdateView) getView();
            if (view != null) {
                view.showToast(message, Toast.LENGTH_LONG);
            }
            return true;
        }
        if (needLogin) {
            UpdateView view = (UpdateView) getView();
            if (view != null) {
                view.showToast(message, Toast.LENGTH_SHORT);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(V view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void pause() {
        super.pause();
    }

    public final CompositeDisposable getDisposables() {
        return disposables;
    }

    public final void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    @Override
    public void showPackages(AppPackage packages) {
        UpdateView view = (UpdateView) getView();
        if (view != null) {
            view.showPackages(packages);
        }
    }
}
