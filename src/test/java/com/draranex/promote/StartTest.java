/*
 * Starts the app as a launcher would: the Application's onCreate, then EntranceActivity built from
 * the package manager's launch intent. It follows the entrance screen's URL field into
 * CommWebActivity. Views are found through ViewIds, and toasts and started activities are read
 * from Robolectric shadows.
 */
package com.draranex.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.draranex.promote.ui.CommWebActivity;
import com.draranex.promote.ui.EntranceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.download.engine.UpdatePrefs;
import app.resource.ViewIds;

/** J1 (start) and J2 (entrance), through the manifest's launcher as the app is started. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private EntranceActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Passing the manifest's launch intent gives the activity the same intent a real launcher
        // would send.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(EntranceActivity.class, intent).setup().get();
    }

    @Test
    public void startRunsMainProcessStepsAndShowsEntrance() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // Seeded before onCreate so the test can see that starting resets them: the check time
        // goes to 0 and the cms flag in td to false.
        UpdatePrefs.saveLastCheckTimeCommit(app, 1234L);
        app.getSharedPreferences("td", 0).edit().putBoolean("cms", true).commit();
        // Robolectric has already created the Application; this explicit second call is the run
        // that meets the seeded values.
        app.onCreate();
        assertEquals(0L, UpdatePrefs.getLastCheckTime(app));
        assertFalse(app.getSharedPreferences("td", 0).getBoolean("cms", true));
        EntranceActivity activity = launch();
        assertTrue(activity.findViewById(ViewIds.editText_url).isShown());
    }

    @Test
    public void typedUrlOpensWebScreenWithThatUrl() {
        EntranceActivity activity = launch();
        ((EditText) activity.findViewById(ViewIds.editText_url)).setText("https://portal.example/home.html");
        activity.findViewById(ViewIds.textView_load).performClick();
        // The click only records the intent, and the web screen is then built from that same
        // intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommWebActivity.class.getName(), next.getComponent().getClassName());

        CommWebActivity web = Robolectric.buildActivity(CommWebActivity.class, next).setup().get();
        // The page load is posted, so the main looper is drained before the last loaded URL is
        // read.
        ShadowLooper.idleMainLooper();
        WebView webView = web.findViewById(ViewIds.bridgeWebView_comm_web);
        assertEquals("https://portal.example/home.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void emptyOrOtherSchemeGivesToast() {
        EntranceActivity activity = launch();
        // An empty field gives the first toast, a scheme other than http gives the second, and
        // neither starts an activity.
        activity.findViewById(ViewIds.textView_load).performClick();
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(ViewIds.editText_url)).setText("ftp://portal.example/");
        activity.findViewById(ViewIds.textView_load).performClick();
        assertEquals("网址错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
