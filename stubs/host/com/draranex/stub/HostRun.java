/*
 * Host run: this project's stand-in for a device. It runs the app under Robolectric (the host
 * here), started from the manifest's launcher, with the API server stand-in (ApiServer) on
 * 127.0.0.1 and the system property promote.server pointing the app at it. It reads steps from the
 * script file named by -Drun.script, one per line, and prints after each what the screen shows.
 * Steps:
 *   start [CLASS] [action=A] [data=URI] [key=value ...]   launcher activity, or the given one
 *   type ID TEXT    click ID    link ID    touch ID    seek ID PROGRESS    back    wait MS    shot FILE.png
 *   recreate    grant (install permission)    network off|on    download URL (the page links a file)    wechat pay|share ERRCODE [ERRSTR] (WeChat answers; pay 0 refused)
 *   install PACKAGE   an app gets installed (com.tencent.mm: as the WeChat SDK checks it, signature and pay entry)
 *   bridge HANDLER JSON the page calls a handler (JSON sent Base64-encoded, as the page sends it)
 *   answer RESULTCODE [uri] [key=value ...]   reply as the outside app that was asked last
 * No job logic lives here: it only drives the app's own classes as a device would.
 */
package com.draranex.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.draranex.frame.base.web.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRun {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Intent outside;
    private int toasts;
    private String lastJs;
    private ApiServer server;

    @Test
    public void run() throws Exception {
        DeviceKeyStore.install();
        Path root = Paths.get(System.getProperty("run.root", "."));
        server = ApiServer.start(0, root.resolve(System.getProperty("run.data", "stubs/server/data.json")));
        System.setProperty("promote.server", server.baseUrl());
        System.out.println("server stand-in at " + server.baseUrl());
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("run.script")), StandardCharsets.UTF_8);
        trapExit();
        try {
            for (String line : lines) {
                if (line.isBlank() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    step(line.trim());
                } catch (IllegalArgumentException | IllegalStateException e) {
                    System.out.println("  step failed: " + e.getMessage());
                }
                settle(300);
                follow();
                print();
            }
        } catch (ExitTrap e) {
            System.out.println("process exited: " + e.status);
        } finally {
            System.setSecurityManager(null);
            for (String l : server.log()) System.out.println("server: " + l);
            server.stop();
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "start": {
                Application app = RuntimeEnvironment.getApplication();
                String[] a = line.split("\\s+");
                Intent intent;
                int i = 1;
                if (a.length > 1 && !a[1].contains("=")) {
                    String cls = a[1].startsWith(".") ? app.getPackageName() + a[1] : a[1];
                    intent = new Intent().setClassName(app, cls);
                    i = 2;
                } else {
                    intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                }
                for (; i < a.length; i++) {
                    String[] kv = a[i].split("=", 2);
                    if (kv[0].equals("action")) intent.setAction(kv[1]);
                    else if (kv[0].equals("data")) intent.setData(Uri.parse(kv[1]));
                    else extra(intent, kv[0], kv[1]);
                }
                open(intent);
                break;
            }
            case "type":
                ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "click": {
                View v = find(w[1]);
                if (v.hasOnClickListeners()) {
                    v.performClick();
                } else {
                    // a control that listens for touches: press and release it in its middle
                    long t = android.os.SystemClock.uptimeMillis();
                    float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                }
                break;
            }
            case "link": {
                // a tap on the first link in a text
                TextView t = (TextView) find(w[1]);
                android.text.Spanned s = (android.text.Spanned) t.getText();
                s.getSpans(0, s.length(), android.text.style.ClickableSpan.class)[0].onClick(t);
                break;
            }
            case "touch": {
                // a finger tap: DOWN then UP on the view (for views that act on touch, not click)
                View v = find(w[1]);
                long t = android.os.SystemClock.uptimeMillis();
                float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "seek": {
                // a finger drag on a seek bar to PROGRESS: start, move, stop
                android.widget.SeekBar bar = (android.widget.SeekBar) find(w[1]);
                android.widget.SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
                if (l != null) l.onStartTrackingTouch(bar);
                bar.setProgress(Integer.parseInt(w[2]));
                if (l != null) l.onStopTrackingTouch(bar);
                break;
            }
            case "wechat": {
                // WeChat answering the app: starts .wxapi.WXEntryActivity with the response the WeChat
                // SDK's own classes write (toBundle) and WeChat's message extras
                String[] a = line.split("\\s+", 4);
                // a run hands the app no successful payment: only a test's own call answers "paid"
                if (a[1].equals("pay") && Integer.parseInt(a[2]) == 0) throw new IllegalArgumentException("a run may not answer a payment as paid");
                com.tencent.mm.opensdk.modelbase.BaseResp resp = a[1].equals("pay")
                        ? new com.tencent.mm.opensdk.modelpay.PayResp()
                        : new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
                resp.errCode = Integer.parseInt(a[2]);
                resp.errStr = a.length > 3 ? a[3] : null;
                android.os.Bundle b = new android.os.Bundle();
                resp.toBundle(b);
                Application app = RuntimeEnvironment.getApplication();
                Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
                intent.putExtras(b);
                String content = "weixin://sendresp?appid=" + app.getPackageName();
                intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
                intent.putExtra("_mmessage_content", content);
                intent.putExtra("_mmessage_sdkVersion", com.tencent.mm.opensdk.constants.Build.SDK_INT);
                intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
                intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content,
                        com.tencent.mm.opensdk.constants.Build.SDK_INT, "com.tencent.mm"));
                open(intent);
                break;
            }
            case "network": {
                // the device goes offline ("network off") or back online ("network on")
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                        RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                shadowOf(cm).setActiveNetworkInfo(w[1].equals("off") ? null : org.robolectric.shadows.ShadowNetworkInfo
                        .newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI,
                                0, true, android.net.NetworkInfo.State.CONNECTED));
                break;
            }
            case "download": {
                // the page links to a file: the web view hands the download to the app's listener
                BridgeWebView web = findWeb(current().getWindow().getDecorView());
                shadowOf((WebView) web).getDownloadListener().onDownloadStart(w[1], "", "", "application/octet-stream", 0);
                break;
            }
            case "recreate":
                stack.peek().recreate();
                break;
            case "grant":
                // the user allows installing packages from this app in the system settings
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
                break;
            case "install": {
                // an app gets installed; WeChat with what its SDK checks before sending: the signature the SDK
                // itself carries (WXApiImplComm.WX_APP_SIGNATURE) and the pay entry named in WeChat's meta-data
                android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
                p.packageName = w[1];
                p.applicationInfo = new android.content.pm.ApplicationInfo();
                p.applicationInfo.packageName = w[1];
                if (w[1].equals("com.tencent.mm")) {
                    java.lang.reflect.Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                            .getDeclaredField("WX_APP_SIGNATURE");
                    sig.setAccessible(true);
                    p.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature((String) sig.get(null))};
                    p.applicationInfo.metaData = new android.os.Bundle();
                    p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                            "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
                }
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
                break;
            }
            case "back":
                current().onBackPressed();
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(w[1])));
                break;
            case "shot":
                shot(w[1]);
                break;
            case "bridge": {
                String json = w.length > 2 ? w[2] : "";
                String data = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                BridgeWebView web = findWeb(current().getWindow().getDecorView());
                web.dispatchFromPage(w[1], data, answer -> System.out.println("  callback: " + answer + decoded(answer)));
                break;
            }
            case "answer": {
                String[] a = line.split("\\s+");
                Intent result = new Intent();
                for (int i = 2; i < a.length; i++) {
                    String[] kv = a[i].split("=", 2);
                    if (kv.length == 1) result.setData(Uri.parse(kv[0]));
                    else extra(result, kv[0], kv[1]);
                }
                if (outside != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(outside.getAction())) {
                    // the system permission dialog: -1 grants all asked, anything else denies; the
                    // screen under it is paused while it shows and resumed after
                    String[] names = outside.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    boolean grant = Integer.parseInt(a[1]) == Activity.RESULT_OK;
                    int[] results = new int[names.length];
                    java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                    if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                    result.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names);
                    result.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
                    stack.peek().pause();
                    shadowOf(current()).receiveResult(outside, Integer.parseInt(a[1]), result);
                    stack.peek().resume();
                    break;
                }
                shadowOf(current()).receiveResult(outside, Integer.parseInt(a[1]), result);
                break;
            }
            default:
                System.out.println("  unknown step");
        }
    }

    /** key=value is a string extra; key:int=, key:long=, key:bool= give typed ones. */
    private static void extra(Intent intent, String key, String value) {
        if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
        else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
        else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
        else intent.putExtra(key, value);
    }

    private static String decoded(String s) {
        try {
            return s == null ? "" : " (" + new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8) + ")";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private void open(Intent intent) {
        // The screen below is paused and stopped before the new one is created, whereas Android
        // creates and resumes the new activity before it stops the old one.
        if (!stack.isEmpty()) stack.peek().pause().stop();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        if (!stack.isEmpty()) shadowOf(c.get()).setIsTaskRoot(false);
        stack.push(c.setup());
    }

    private Activity current() {
        return stack.peek().get();
    }

    /** Starts what the current screen started, hands results down, and reports intents that leave the app. */
    private void follow() {
        // At most 20 follow-ups run per step, so a screen that keeps starting others or rotating
        // stops being followed; a device has no such limit.
        for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
            Activity a = current();
            // a requested orientation turns the device, as a device does
            int req = a.getRequestedOrientation();
            int want = req == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE
                    : req == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_UNDEFINED;
            if (want != Configuration.ORIENTATION_UNDEFINED && !a.isFinishing() && a.getResources().getConfiguration().orientation != want) {
                RuntimeEnvironment.setQualifiers(want == Configuration.ORIENTATION_LANDSCAPE ? "+land" : "+port");
                stack.peek().configurationChange();
                System.out.println("  rotated to " + (want == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait"));
                settle(300);
                continue;
            }
            ShadowActivity sa = shadowOf(a);
            Intent next = sa.getNextStartedActivity();
            if (next != null) {
                String pkg = a.getPackageName();
                // An intent counts as in the app when its component is in this package, or when it
                // is implicit with no package set and resolves to an activity of this package.
                // Anything else is never started and is only kept in outside for a later answer
                // step, whereas a device would open the other app.
                boolean inApp = next.getComponent() != null && pkg.equals(next.getComponent().getPackageName())
                        || next.getComponent() == null && next.getPackage() == null
                        && a.getPackageManager().resolveActivity(next, 0) != null
                        && pkg.equals(a.getPackageManager().resolveActivity(next, 0).activityInfo.packageName);
                if (inApp) {
                    if (next.getComponent() == null) next.setComponent(new android.content.ComponentName(pkg,
                            a.getPackageManager().resolveActivity(next, 0).activityInfo.name));
                    System.out.println("  started " + next.getComponent().getShortClassName() + " " + extras(next));
                    open(next);
                } else {
                    outside = next;
                    System.out.println("  leaves app: " + next + " " + extras(next));
                }
                settle(300);
                continue;
            }
            for (ActivityController<? extends Activity> c : new java.util.ArrayList<>(stack)) {
                if (c != stack.peek() && c.get().isFinishing()) {
                    System.out.println("  finished " + c.get().getClass().getSimpleName() + " (below)");
                    stack.remove(c);
                    c.stop().destroy();
                }
            }
            if (a.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.pop();
                int code = sa.getResultCode();
                Intent data = sa.getResultIntent();
                // The finished screen is destroyed before the one below restarts, and the result
                // arrives after that screen has resumed; Android resumes the screen below first
                // and calls onActivityResult just before its onResume.
                done.pause().stop().destroy();
                Activity below = current();
                stack.peek().restart().resume();
                System.out.println("  finished " + a.getClass().getSimpleName() + ", result " + code + " " + extras(data));
                try {
                    shadowOf(below).receiveResult(done.getIntent(), code, data);
                } catch (RuntimeException notForResult) {
                    // started without a request code: nothing to hand on
                }
                settle(300);
                continue;
            }
            if (a.isFinishing()) {
                System.out.println("  finished " + a.getClass().getSimpleName() + " (last screen)");
            }
            break;
        }
    }

    private static String extras(Intent i) {
        return i == null || i.getExtras() == null ? "" : i.getExtras().toString();
    }

    private void print() {
        if (stack.isEmpty()) return;
        Activity a = current();
        System.out.println("  screen: " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : ""));
        StringBuilder texts = new StringBuilder();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("  texts: " + texts);
        BridgeWebView web = findWeb(a.getWindow().getDecorView());
        if (web != null) {
            System.out.println("  web view: " + shadowOf((WebView) web).getLastLoadedUrl());
            String js = shadowOf((WebView) web).getLastEvaluatedJavascript();
            if (js != null && !js.equals(lastJs)) System.out.println("  to page: " + js);
            lastJs = js;
        }
        Dialog d = dialog(a);
        if (d != null) {
            StringBuilder dt = new StringBuilder();
            collect(d.getWindow().getDecorView(), dt);
            System.out.println("  dialog: " + dt);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        toasts = ShadowToast.shownToastCount();
    }

    /** The dialog of this screen that was shown last and still shows. */
    private static Dialog dialog(Activity a) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && owner(shown.get(i)) == a) return shown.get(i);
        }
        return null;
    }

    private static Activity owner(Dialog d) {
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            out.append('[').append(name.isEmpty() ? "" : name + ": ").append(((TextView) v).getText()).append("] ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static BridgeWebView findWeb(View v) {
        if (v instanceof BridgeWebView) return (BridgeWebView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                BridgeWebView w = findWeb(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private View find(String name) {
        Activity a = current();
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        Dialog d = dialog(a);
        if (d != null && d.findViewById(id) != null) return d.findViewById(id);
        View v = a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + name + " on " + a.getClass().getSimpleName());
        return v;
    }

    private void shot(String file) throws Exception {
        View root = current().getWindow().getDecorView();
        // A view that has not been laid out still gets a 1x1 bitmap, because createBitmap rejects
        // a zero size.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  shot: " + file);
    }

    /** Runs the main looper while background work goes on, until it has been quiet for a while (bounded). */
    private static void settle(long quietMs) {
        // Settling stops about 5 s after the quiet time even if posts never stop, while on a
        // device that work would keep running.
        long end = System.currentTimeMillis() + Math.max(quietMs, 100) + 5000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - quietSince >= quietMs) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static final class ExitTrap extends SecurityException {
        final int status;

        ExitTrap(int status) {
            this.status = status;
        }
    }

    @SuppressWarnings("removal")
    private static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // A System.exit from the app ends the script with an ExitTrap instead of ending
                // the JVM, so the server log is still printed; checkPermission lets every other
                // check pass.
                throw new ExitTrap(status);
            }
        });
    }
}
