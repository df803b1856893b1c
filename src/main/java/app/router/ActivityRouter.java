/*
 * Singleton lookup that turns a view interface into an explicit Intent: the constructor fills a
 * fixed map once and intentFor only reads it, so callers name a screen by its contract rather than
 * its activity class.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draranex.promote.ui.AliplayerActivity;
import com.draranex.promote.ui.CameraActivity;
import com.draranex.promote.ui.CommWebActivity;
import com.draranex.promote.ui.LoginStatusActivity;
import com.draranex.promote.ui.PhoneLoginActivity;
import com.draranex.promote.ui.TokenLoginActivity;

import java.util.HashMap;
import java.util.Map;

import app.contract.ArticleView;
import app.contract.LoginView;
import app.contract.PhoneContract;
import app.contract.TypeContract;
import app.contract.VideoContract;
import app.contract.WebContract;

/**
 * Maps a view interface to the activity that implements it.
 */
public final class ActivityRouter {
    public static final ActivityRouter INSTANCE = new ActivityRouter();
    /**
     * Keys are matched by exact Class equality, so a sub-interface or an implementing class of a
     * registered view finds no route.
     */
    private final Map<Class<?>, Class<? extends Activity>> routes = new HashMap<>();

    private ActivityRouter() {
        routes.put(WebContract.WebView2.class, CommWebActivity.class);
        routes.put(TypeContract.TypeView.class, CameraActivity.class);
        routes.put(VideoContract.VideoView.class, AliplayerActivity.class);
        routes.put(PhoneContract.PhoneView.class, PhoneLoginActivity.class);
        routes.put(LoginView.class, TokenLoginActivity.class);
        routes.put(ArticleView.class, LoginStatusActivity.class);
    }

    /**
     * An explicit intent for the activity of the given view interface. An interface without an
     * activity throws IllegalArgumentException.
     */
    public final Intent intentFor(Context context, Class<?> viewClass) {
        // Example: LoginView.class gives an Intent for TokenLoginActivity; the Intent carries no
        // extras, so callers add their own before starting it.
        Class<? extends Activity> activityClass = routes.get(viewClass);
        if (activityClass == null) {
            throw new IllegalArgumentException("No activity for " + viewClass.getName());
        }
        return new Intent(context, activityClass);
    }
}
