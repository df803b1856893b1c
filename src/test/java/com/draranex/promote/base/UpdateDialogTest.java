/*
 * Drives the update flow of EntranceActivity against a local ApiServer. Its data file is copied
 * and edited for each test, so a single package field can be changed. Launching the activity sends
 * the update request asynchronously, and until polls the main looper while waiting for dialogs,
 * toasts or started activities. The tests cover the optional and mandatory dialogs, the detour for
 * install permission, the download through ApkUpdater, the hand-off of the file to the installer
 * via FileProvider, and DownloadNotifier's progress thresholds.
 */
package com.draranex.promote.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.draranex.promote.R;
import com.draranex.promote.bean.Packages;
import com.draranex.promote.ui.EntranceActivity;
import com.draranex.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.common.DownloadNotifier;
import app.download.engine.ApkUpdater;

/** J21 (update dialogs) and J22 (download and install) from the start screen, plus their rules. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ApiServer server;
    /**
     * Read when the test instance is created, before serve changes the property, so tearDown can
     * put the old value back.
     */
    private final String before = System.getProperty("promote.server");
    private final Context app = RuntimeEnvironment.getApplication();

    /** The server stand-in with its data file, one value of its latest package replaced. */
    private ApiServer serve(String from, String to) throws Exception {
        // Replaces every occurrence of from in the whole file text, so from must be specific
        // enough to hit only the intended field.
        String data = Files.readString(Paths.get("stubs/server/data.json")).replace(from, to);
        Path file = tmp.newFile("data.json").toPath();
        Files.writeString(file, data);
        // Port 0 picks a free port, and the system property is how the app finds the server.
        server = ApiServer.start(0, file);
        System.setProperty("promote.server", server.baseUrl());
        return server;
    }

    @Before
    public void freshFileProviderRoots() throws Exception {
        // androidx FileProvider keeps its roots in a static cache; every test has new data dirs.
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // Clearing the cache makes FileProvider read its roots again from this test's directories
        // instead of an earlier test's.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Cancelled first, so no download is still writing or posting results once the server
        // stops.
        ApkUpdater.getInstance().cancelCurrentTask();
        System.setProperty("promote.server", before == null ? "" : before);
        if (server != null) server.stop();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of draining the main looper and sleeping 20 ms, about 5 seconds, to
        // give background work time to post. The final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private EntranceActivity launch() {
        return Robolectric.buildActivity(EntranceActivity.class).setup().get();
    }

    @Test
    public void newerPackageShowsOptionalDialogAndLaterClosesIt() throws Exception {
        serve("", "");
        EntranceActivity a = launch();
        until(() -> a.updateDialog != null && a.updateDialog.isShowing());
        // The optional dialog shows the package's display version taken from the data file.
        assertTrue(text(a.updateDialog, R.id.textView_new_upgrade_dialog_content).contains("1.0.8"));
        assertNull(a.mandatoryUpdateDialog);
        a.updateDialog.findViewById(R.id.button_new_upgrade_dialog_later).performClick();
        assertFalse(a.updateDialog.isShowing());
        // The first request in the server log is the update check.
        assertTrue(server.log().get(0).contains("/omc/c/install/update"));
    }

    @Test
    public void code2000ShowsMandatoryDialog() throws Exception {
        // Raising minVersion by one makes the server answer code 2000, which leads to the
        // mandatory dialog instead of the optional one.
        serve("\"minVersion\": \"2022120500\"", "\"minVersion\": \"2022120501\"");
        EntranceActivity a = launch();
        until(() -> a.mandatoryUpdateDialog != null && a.mandatoryUpdateDialog.isShowing());
        assertTrue(server.log().get(0).endsWith("-> 2000 当前版本已停用，请升级"));
        assertTrue(text(a.mandatoryUpdateDialog, R.id.textView_mandatory_upgrade_dialog_content).contains("1.0.8"));
        assertNull(a.updateDialog);
    }

    @Test
    public void confirmAsksForInstallPermissionThenDownloadsAndStartsInstaller() throws Exception {
        serve("", "");
        EntranceActivity a = launch();
        until(() -> a.updateDialog != null && a.updateDialog.isShowing());
        a.updateDialog.findViewById(R.id.button_new_upgrade_dialog_immediately).performClick();
        // Without install permission, the click only shows a toast, opens the unknown-sources
        // settings for result and keeps the dialog open.
        assertEquals(a.getString(R.string.does_not_have_install_package_permission), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.intent.getAction());
        assertEquals(1025, settings.requestCode);
        // getNextStartedActivity also returns intents started for result, so both reads see the
        // same intent.
        assertSame(settings.intent, shadowOf(a).getNextStartedActivity());
        assertTrue(a.updateDialog.isShowing());

        // Granting the permission through the shadow lets the second click go on to the download.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        a.updateDialog.findViewById(R.id.button_new_upgrade_dialog_immediately).performClick();
        assertFalse(a.updateDialog.isShowing());
        assertTrue(a.downloadProgressDialog.isShowing());
        // The installer intent is started only when the download finishes, and by then the
        // progress dialog is closed.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertFalse(a.downloadProgressDialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read grant lets the installer open a content Uri served by this app's FileProvider.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = install.getData();
        assertEquals("content://com.draranex.promote.FileProvider", uri.getScheme() + "://" + uri.getAuthority());
        // The file name is the package name, an underscore and the package version from the data
        // file, placed in the app's external Downloads directory.
        File apk = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.draranex.promote_2022120600.apk");
        assertEquals(apk.getName(), uri.getLastPathSegment());
        // The saved file is compared byte for byte with the expected payload.
        assertArrayEquals(Base64.getDecoder().decode("UEsFBgAAAAAAAAAAAAAAAAAAAAAAAA=="), Files.readAllBytes(apk.toPath()));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(a.getString(R.string.download_success_click_to_install), shadowOf(shadowOf(nm)
                .getNotification(DownloadNotifier.NOTIFICATION_ID)).getContentText().toString());
        // posted to the channel that was created
        assertNotNull(nm.getNotificationChannel(shadowOf(nm).getNotification(DownloadNotifier.NOTIFICATION_ID).getChannelId()));
    }

    @Test
    public void failedDownloadOfMandatoryPackageToastsAndShowsDialogAgain() throws Exception {
        serve("\"mandatory\": false", "\"mandatory\": true");
        EntranceActivity a = launch();
        until(() -> a.mandatoryUpdateDialog != null && a.mandatoryUpdateDialog.isShowing());
        // Stopping the server after the dialog appears makes the download fail.
        server.stop();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        a.mandatoryUpdateDialog.findViewById(R.id.button_mandatory_upgrade_dialog_immediately).performClick();
        until(() -> a.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the mandatory dialog is shown again and the progress dialog is closed.
        assertTrue(a.mandatoryUpdateDialog.isShowing());
        assertFalse(a.downloadProgressDialog.isShowing());
    }

    /** 0-99 update the progress dialog only; below 0 fails; 100 installs; a mandatory package comes back. */
    @Test
    public void progressThresholds() {
        EntranceActivity a = launch();
        Packages p = new Packages();
        p.setShowVersion("1.0.8");
        p.setValidTag(0);
        // The notifier and listener are wired by hand, so each onProgress value below goes
        // straight to the activity's listener.
        a.installer = new DownloadNotifier(a, false);
        a.installer.setListener(a.new ActivityDownloadListener(a, p));
        File f = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "p.apk");
        NotificationManager nm = app.getSystemService(NotificationManager.class);

        a.installer.onProgress(f, 0);
        a.installer.onProgress(f, 99);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.downloadProgressDialog.isShowing());
        // Values from 0 to 99 only move the progress dialog, and no notification is posted yet.
        assertEquals(99, a.downloadProgressDialog.getProgress());
        assertEquals(0, shadowOf(nm).size());

        // -1 closes the progress dialog, shows the failure toast and notification, brings back the
        // mandatory dialog and starts nothing.
        a.installer.onProgress(f, -1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.downloadProgressDialog.isShowing());
        assertEquals(a.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(a.mandatoryUpdateDialog.isShowing());
        assertEquals(a.getString(R.string.download_fail), shadowOf(shadowOf(nm)
                .getNotification(DownloadNotifier.NOTIFICATION_ID)).getContentText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        // 100 starts the installer intent, and the mandatory dialog stays up.
        a.installer.onProgress(f, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.mandatoryUpdateDialog.isShowing());
    }

    /** The one-button dialog: empty text shows nothing, action 0 only dismisses, action 2 finishes. */
    @Test
    public void messageDialogActions() {
        EntranceActivity a = launch();
        a.showToast("", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty message never creates the dialog.
        assertNull(a.messageDialog);

        a.showToast("请稍后", 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = a.messageDialog;
        assertEquals("请稍后", text(d, R.id.textView_dialog_common_message));
        d.findViewById(R.id.button_dialog_common_done).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        a.showToast("已完成", 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is reused, and the same instance receives the new text.
        assertSame(d, a.messageDialog);
        assertEquals("已完成", text(d, R.id.textView_dialog_common_message));
        d.findViewById(R.id.button_dialog_common_done).performClick();
        // With action 2 the done button finishes the activity without starting another screen.
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
