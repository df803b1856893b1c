/*
 * Declares empty model, presenter and view contracts for the type screen. It also declares a
 * singleton launcher that builds the Intent opening that screen, carrying an int type under
 * extra_key_type.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import app.mvp.UpdatePresenterContract;
import app.mvp.UpdateSource;
import app.mvp.UpdateView;
import app.router.ActivityRouter;

public interface TypeContract {

    interface TypeModel extends UpdateSource {
    }

    interface TypePresenter extends UpdatePresenterContract<TypePresenter, TypeView, TypeModel> {
    }

    public interface TypeView extends UpdateView<TypeContract.TypeView, TypePresenter> {
    }

    TypeContract.TypeLauncher launcher = TypeContract.TypeLauncher.INSTANCE;

    public static final class TypeLauncher {
        public final static TypeContract.TypeLauncher INSTANCE = new TypeContract.TypeLauncher();

        /**
         * ActivityRouter resolves the destination from the TypeView interface rather than from an
         * activity class. The int is stored unconditionally, so the extra is present on every
         * Intent built here.
         */
        public final Intent createIntent(Context context, int type) {
            Intent intent = ActivityRouter.INSTANCE.intentFor(context, TypeContract.TypeView.class);
            intent.putExtra("extra_key_type", type);
            return intent;
        }
    }
}
