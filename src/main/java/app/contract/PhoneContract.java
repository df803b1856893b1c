/*
 * Groups the phone sign-in screen's model, presenter and view contracts with a launcher that
 * builds the Intent opening that screen. The model reads the phone from an Intent and requests a
 * code or a login, and it inherits the countdown stream. The presenter adds intent handling and
 * code loading to GenericPresenter. The view adds a checked state, an approved flag and phone and
 * code display to the countdown callbacks.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;
import app.router.ActivityRouter;

public interface PhoneContract {

    interface PhoneModel extends CountdownModel {
        Observable<String> parseIntent(Intent intent);
        Observable<String> requestLogin(String phone, String code, String accessToken, String accessCode, boolean remember);
        Observable<String> requestCode(String phone);
    }

    interface PhonePresenter extends GenericPresenter<PhonePresenter, PhoneView, PhoneModel> {
        void handleIntent(Intent intent);

        void loadCode(String phone);
    }

    interface PhoneView extends CountdownView<PhoneView, PhonePresenter> {

        boolean isChecked();

        void setApproved(boolean approved);

        void showPhone(String phone);

        void showCode(String phone, String code);
    }

    /**
     * Interface fields are implicitly public static final, so this field and
     * PhoneLauncher.INSTANCE name the same object.
     */
    PhoneContract.PhoneLauncher launcher = PhoneContract.PhoneLauncher.INSTANCE;

    public static final class PhoneLauncher {
        public final static PhoneContract.PhoneLauncher INSTANCE = new PhoneContract.PhoneLauncher();

        /**
         * The destination is resolved through ActivityRouter from the PhoneView interface. A null
         * phone leaves the extra unset, so the receiving side sees it as absent.
         */
        public final Intent createIntent(Context context, String phone) {
            Intent intent = ActivityRouter.INSTANCE.intentFor(context, PhoneContract.PhoneView.class);
            if (phone != null) {
                intent.putExtra("saved_state_key_phone", phone);
            }
            return intent;
        }
    }
}
