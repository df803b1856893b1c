/*
 * View contract for update screens: show packages, open intents with or without a request code,
 * and show either a code-and-message pair or a toast of a given duration.
 */
package app.mvp;

import android.content.Intent;

import app.bean.AppPackage;
import app.view.IView;

public interface UpdateView<V, P extends UpdatePresenterContract<P, V, ?>> extends IView<V, P> {

    public void showPackages(AppPackage packages);

    public void openIntentForResult(Intent intent, int requestCode, boolean force);

    public void openIntent(Intent intent, boolean force);

    public void showMessage(int code, String message);

    void showToast(String message, int duration);
}
