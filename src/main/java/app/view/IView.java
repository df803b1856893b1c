/*
 * Operations a presenter may call on its screen: context, loading overlay, tips, errors and
 * toasts, each with a text or string-resource form.
 */
package app.view;

import android.content.Context;

/**
 * View side of a presenter. V is the view type itself, P its presenter.
 */
public interface IView<V, P> {
    Context getContext();

    void showLoading(String message);

    void showLoading(int resId);

    void hideLoading();

    void showTip(int resId);

    void showError(String message);

    void showToast(String message);

    void showToast(int resId);
}
