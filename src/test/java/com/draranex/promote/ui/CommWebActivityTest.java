/*
 * Tests the web container screen by starting it with the launcher's intent and then acting as the
 * page on the JavaScript bridge. bridge Base64-encodes a JSON payload and hands it to the web view
 * as if the page had called a handler, and sentTo decodes the message the screen last evaluated
 * back into the page. Most handlers answer asynchronously, so waitFor alternates main looper idles
 * and short sleeps for up to five seconds. Started activities are read from the Robolectric shadow
 * and results are fed back with receiveResult, so one test can follow a jump and its return. The
 * server rule answers and logs the screen's requests.
 */
package com.draranex.promote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.draranex.frame.base.web.BridgeWebView;
import com.draranex.promote.R;
import com.draranex.promote.ServerRule;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.contract.WebContract;
import app.navigation.PageStack;
import app.resource.ViewIds;
import app.userstore.AppPrefs;
import app.userstore.UserRepository;
import files.PhotoFiles;
import io.reactivex.plugins.RxJavaPlugins;

/** Jobs J3-J20: the web screen started with the launcher extras, driven as the page drives it. */
@RunWith(RobolectricTestRunner.class)
public class CommWebActivityTest {
    /**
     * The address every screen opens. Loaded URLs are compared with it, and a restore appends its
     * query.
     */
    private static final String URL = "https://portal.example/home.html";
    /**
     * A WeChat pay jump whose extra names the page callback onWxPay. Its data fields come back in
     * the PayReq in the order the pay test joins them.
     */
    private static final String WX_PAY = "{\"code\":\"WECHAT_PAY\",\"extra\":\"onWxPay\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
            + "\"prepayid\":\"pp\",\"packageStr\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}";
    @Rule
    public ServerRule api = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The AuthTask answer and the RxJava error handler are static, so both are reset after
        // each test to keep one test's setting out of the next.
        AuthTask.setAnswer(null);
        RxJavaPlugins.setErrorHandler(null);
    }

    private Intent intent(int flag, String back) {
        // Uses the shared URL and title, white title text and the given title background and flag
        // bits.
        return WebContract.launcher.createIntent(app, URL, "首页", "#FFFFFF", back, null, flag);
    }

    private CommWebActivity open(Intent intent, boolean root) {
        // Marks the privacy policy as agreed before start-up. The privacy test builds its screen
        // without this helper for that reason.
        AppPrefs.setPrivacyAgreed(app, true);
        ActivityController<CommWebActivity> c = Robolectric.buildActivity(CommWebActivity.class, intent);
        // The task-root state is set on the shadow before setup, so it is already in place while
        // the screen is created.
        shadowOf(c.get()).setIsTaskRoot(root);
        CommWebActivity a = c.setup().get();
        // Runs the posted start-up work and then dismisses any dialog it opened, so later clicks
        // and asserts reach the screen itself.
        idle();
        dismissDialogs();
        return a;
    }

    private CommWebActivity open() {
        // The default screen: flag 0, a #5160ad title background and not at task root.
        return open(intent(0, "#5160ad"), false);
    }

    /** WeChat installed as its SDK checks it: the signature the SDK carries, the pay entry in WeChat's meta-data. */
    private void installWechat() throws Exception {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // The expected signature is read by reflection from the SDK's own private static field
        // instead of being copied, so the installed package passes the SDK's check whatever that
        // value is.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        wx.signatures = new Signature[] {new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /** What the app handed to WeChat (the activity the SDK starts in package com.tencent.mm). */
    private static Intent toWechat(Activity a, String cls) {
        // A one-slot array lets the lambda keep the intent it polled. Taking the intent removes it
        // from the shadow, so each call sees the next start.
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(new ComponentName("com.tencent.mm", cls), sent[0].getComponent());
        return sent[0];
    }

    private static void dismissDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // Five seconds of wall time. Each round idles the main looper before testing the condition
        // so that posted work runs, and the last check fails with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) return;
            sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Turns the checked exception into an unchecked one so sleep can be called inside
            // lambdas such as the update-check condition.
            throw new IllegalStateException(e);
        }
    }

    private static BridgeWebView web(Activity a) {
        return a.findViewById(ViewIds.bridgeWebView_comm_web);
    }

    /** The page calls handler with Base64 JSON; returns the answers its callback gets. */
    private static List<String> bridge(Activity a, String handler, String json) {
        // Answers can come from whatever thread the handler replies on, hence the synchronized
        // list. The idle runs replies that were posted to the main thread.
        List<String> answers = Collections.synchronizedList(new ArrayList<>());
        String data = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        web(a).dispatchFromPage(handler, data, answers::add);
        idle();
        return answers;
    }

    /**
     * Waits for the first answer and returns it still Base64-encoded. Callers decode it, and an
     * empty answer is compared as it is.
     */
    private static String answer(Activity a, String handler, String json) {
        List<String> answers = bridge(a, handler, json);
        waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    private static String decode(String b64) {
        return new String(Base64.decode(b64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    private static String lastJs(Activity a) {
        // Robolectric keeps only the most recent evaluateJavascript string. Before any call it is
        // null, which becomes "" so contains and equals checks work.
        String js = shadowOf((WebView) web(a)).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }

    /** The data the app last sent to the page's handler, decoded, once it has been sent. */
    private static JSONObject sentTo(Activity a, String handler) throws Exception {
        // The screen sends a call as one JavaScript call whose single argument is a JSON message
        // with handlerName and Base64 data. This waits for a message to the handler, takes the
        // text between the first ( and the last ), and decodes its data.
        waitFor(() -> lastJs(a).contains("\"handlerName\":\"" + handler + "\""));
        String js = lastJs(a);
        JSONObject msg = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        return new JSONObject(decode(msg.getString("data")));
    }

    private static String url(Activity a) {
        return shadowOf((WebView) web(a)).getLastLoadedUrl();
    }

    private static TextView view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void pngTo(File file, int w, int h) throws Exception {
        // Writes a w by h ARGB_8888 bitmap as a PNG, so photo handling has a real file to decode
        // and scale.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void j3OpeningTitleColoursAndStates() {
        CommWebActivity a = open();
        assertEquals("首页", view(a, R.id.textView_title_center).getText().toString());
        assertEquals(0xFFFFFFFF, view(a, R.id.textView_title_center).getCurrentTextColor());
        assertEquals(0xFF5160AD, ((ColorDrawable) a.findViewById(R.id.frameLayout_base_title_container).getBackground()).getColor());
        assertEquals(R.drawable.selector_bg_title_black_back,
                shadowOf(view(a, R.id.textView_title_left).getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(URL, url(a));
        // state 2 means loading: the loading view shows until the page calls webViewLoading, which
        // sets state 0 and shows the web view.
        assertEquals(2, a.state);
        assertTrue(a.loadingView.isShown());
        bridge(a, "webViewLoading", "{}");
        assertEquals(0, a.state);
        assertFalse(a.loadingView.isShown());
        assertTrue(web(a).isShown());
        // a dark background (HSV value <= 0.5) takes the white back arrow
        CommWebActivity dark = open(intent(0, "#333333"), false);
        assertEquals(R.drawable.selector_bg_title_white_back,
                shadowOf(view(dark, R.id.textView_title_left).getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void j3FlagBitsAndRestore() {
        // Flag 2 starts the screen already shown (state 0) and puts a text back button in the
        // title.
        CommWebActivity shown = open(intent(2, "#5160ad"), false);
        assertEquals(0, shown.state);
        assertEquals("返回", view(shown, R.id.textView_title_left).getText().toString());

        // Flag 4 shows the under-construction view (state 3) and never loads the URL. The bridge
        // still works, and didLogin answers with empty data.
        CommWebActivity building = open(intent(4, "#5160ad"), false);
        assertEquals(3, building.state);
        assertTrue(building.underConstructionView.isShown());
        assertNull(url(building));
        assertEquals("", answer(building, "didLogin", "{}"));

        // Built without open so the reload count can be read before the pause. Flag 1 makes each
        // pause and resume add exactly one reload.
        ActivityController<CommWebActivity> c = Robolectric.buildActivity(CommWebActivity.class, intent(1, "#5160ad"));
        shadowOf(c.get()).setIsTaskRoot(false);
        CommWebActivity reloading = c.setup().get();
        int reloads = shadowOf((WebView) web(reloading)).getReloadInvocations();
        c.pause().resume();
        assertEquals(reloads + 1, shadowOf((WebView) web(reloading)).getReloadInvocations());

        // setup with a saved Bundle acts as a restore, which loads the URL with activeFlag=true
        // appended.
        CommWebActivity restored = Robolectric.buildActivity(CommWebActivity.class, intent(0, "#5160ad")).setup(new Bundle()).get();
        assertEquals(URL + "?activeFlag=true", url(restored));
    }

    @Test
    public void j3OfflineToastAndDownloadLink() {
        // A null active network makes the screen start offline: it shows a toast, loads no URL and
        // sets state 1.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CommWebActivity a = open();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertNull(url(a));
        // the network error view, whose retry loads the page
        assertEquals(1, a.state);
        a.findViewById(R.id.textView_sdk_network_error).performClick();
        assertEquals(URL, url(a));
        // Calls the registered download listener the way the web view would. The screen opens the
        // link in a browsable VIEW intent instead of downloading it.
        shadowOf((WebView) web(a)).getDownloadListener().onDownloadStart("https://portal.example/a.apk", "", "", "", 1);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://portal.example/a.apk", view.getDataString());
        // no app can view the link: a toast, the screen stays
        shadowOf(app).checkActivities(true);
        shadowOf((WebView) web(a)).getDownloadListener().onDownloadStart("https://portal.example/a.apk", "", "", "", 1);
        assertEquals("未安装可打开此链接的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j3PrivacyDialogAtTaskRoot() {
        // Built without open, so privacy is not marked agreed and the dialog stays. The privacy
        // dialog is the one that holds the agree button.
        CommWebActivity a = Robolectric.buildActivity(CommWebActivity.class, intent(2, "#5160ad")).setup().get();
        Dialog privacy = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.textView_agree) != null) privacy = d;
        }
        assertNotNull(privacy);
        assertFalse(view(a, R.id.textView_title_left).isShown());
        Spanned text = (Spanned) ((TextView) privacy.findViewById(R.id.textView_content)).getText();
        // The first clickable span opens the privacy policy in a new web screen, passing its URL
        // and title extras.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(privacy.findViewById(R.id.textView_content));
        Intent policy = shadowOf(a).getNextStartedActivity();
        assertEquals("https://portal.example/TCP/PrivacyAgreement.html", policy.getStringExtra("extra_key_url"));
        assertEquals("隐私政策", policy.getStringExtra("extra_key_title"));
        // Agreeing stores the same flag that open sets directly.
        privacy.findViewById(R.id.textView_agree).performClick();
        assertTrue(AppPrefs.isPrivacyAgreed(app));
    }

    @Test
    public void j4Back() {
        // At task root, back needs two presses. The first only shows a toast, and the second sends
        // the user home while this screen stays.
        CommWebActivity root = open(intent(0, "#5160ad"), true);
        root.onBackPressed();
        assertEquals("再按一次退出云帆", ShadowToast.getTextOfLatestToast());
        root.onBackPressed();
        assertTrue(shadowOf(root).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(root.isFinishing());

        CommWebActivity page = open();
        // A left button with an action makes the title's back call that page handler instead of
        // finishing. Waiting for the page config makes sure the header has been applied before the
        // click.
        bridge(page, "setHeader", "{\"title\":\"t\",\"leftButton\":{\"icon\":\"back_white\",\"text\":\"返回\",\"action\":\"goBack\"}}");
        waitFor(() -> page.presenter().getPageConfig() != null);
        view(page, R.id.textView_title_left).performClick();
        assertTrue(lastJs(page).contains("\"handlerName\":\"goBack\""));
        assertFalse(page.isFinishing());

        CommWebActivity plain = open();
        // With no task root and no header action, back simply finishes.
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    /** What the screen starts when the page calls handler (earlier starts are dropped first). */
    private static ShadowActivity.IntentForResult starts(Activity a, String handler, String json) {
        while (shadowOf(a).getNextStartedActivityForResult() != null) shadowOf(a).getNextStartedActivity();
        bridge(a, handler, json);
        // peek leaves the entry in place. The plain record of the same start is dropped next so
        // the two records stay in step.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static Intent jump(CommWebActivity a, String json) {
        return starts(a, "pageJump", json).intent;
    }

    @Test
    public void j5ResultsReloadAndLoad() {
        CommWebActivity a = open();
        // When the video screen returns OK, the page reloads exactly once.
        Intent video = jump(a, "{\"code\":\"ALIPLAYER\",\"data\":{\"classId\":\"c101\"}}");
        int reloads = shadowOf((WebView) web(a)).getReloadInvocations();
        shadowOf(a).receiveResult(video, Activity.RESULT_OK, new Intent());
        assertEquals(reloads + 1, shadowOf((WebView) web(a)).getReloadInvocations());
        // Code 999 opens a child page for a result. An OK result with a URL loads it at once,
        // while one marked delayed loads it only after a short wait, here within 200 ms of looper
        // time.
        String child = "{\"code\":\"999\",\"title\":\"https://portal.example/c.html\",\"subtitle\":\"c\"}";
        shadowOf(a).receiveResult(jump(a, child), Activity.RESULT_OK,
                new Intent().putExtra("extra_key_url", "https://portal.example/n.html"));
        idle();
        assertEquals("https://portal.example/n.html", url(a));
        shadowOf(a).receiveResult(jump(a, child), Activity.RESULT_OK,
                new Intent().putExtra("extra_key_url", "https://portal.example/d.html").putExtra("extra_key_delayed", true));
        idle();
        assertEquals("https://portal.example/n.html", url(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("https://portal.example/d.html", url(a));
    }

    @Test
    public void j5j12CameraAndGalleryPhotosAreUploaded() throws Exception {
        CommWebActivity a = open();
        // webViewLoading first puts the page into its shown state, so the photo reply is sent and
        // not held. Calls to the page wait while it is still loading.
        bridge(a, "webViewLoading", "{}");
        String cam = "{\"side\":\"%s\",\"action\":\"%s\",\"callback\":\"onPhoto\",\"uploadUrl\":\"eas/idcard/upload\",\"params\":{\"bizId\":\"b1\"}}";
        // Each side has its own request code for the camera screen. Only the FRONT start is
        // answered, so exactly one upload happens.
        String[][] takes = {{"FRONT", "258"}, {"BACK", "259"}, {"HAND", "260"}};
        // The front file is written before the result arrives because the upload reads the
        // camera's front photo from that file.
        pngTo(PhotoFiles.frontFile(), 40, 20);
        for (String[] t : takes) {
            ShadowActivity.IntentForResult next = starts(a, "callCamera", String.format(cam, t[0], "TAKE"));
            assertEquals(CameraActivity.class.getName(), next.intent.getComponent().getClassName());
            assertEquals(Integer.parseInt(t[1]), next.requestCode);
            // the camera's front photo is uploaded with roleType 1, the reply goes to the page's handler
            if (t[0].equals("FRONT")) shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        }
        JSONObject reply = sentTo(a, "onPhoto");
        assertEquals("200", reply.getString("code"));
        String id = reply.getJSONObject("data").getString("imgId");
        assertEquals("1", api.server.upload(id).fields().get("roleType"));
        assertEquals("b1", api.server.upload(id).fields().get("bizId"));

        String[][] picks = {{"FRONT", "265"}, {"BACK", "272"}, {"HAND", "273"}};
        Intent pick = null;
        for (String[] p : picks) {
            ShadowActivity.IntentForResult next = starts(a, "callCamera", String.format(cam, p[0], "SELECT"));
            assertEquals(Intent.ACTION_PICK, next.intent.getAction());
            assertEquals(Integer.parseInt(p[1]), next.requestCode);
            pick = next.intent;
        }
        // the picked image (HAND, the last asked) is halved, saved as the hold photo and uploaded as roleType 3
        File picked = new File(app.getCacheDir(), "picked.png");
        pngTo(picked, 200, 100);
        // The earlier onPhoto reply is still the last script, so sentTo would return it at once.
        // The test waits for a different script first.
        String before = lastJs(a);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> !lastJs(a).equals(before));
        String id3 = sentTo(a, "onPhoto").getJSONObject("data").getString("imgId");
        assertEquals("3", api.server.upload(id3).fields().get("roleType"));
        Bitmap source = MediaStore.Images.Media.getBitmap(app.getContentResolver(), Uri.fromFile(picked));
        Bitmap saved = BitmapFactory.decodeFile(PhotoFiles.holdFile().getPath());
        // A 200 by 100 pick must be saved as 100 by 50.
        assertEquals(source.getWidth() / 2, saved.getWidth());
        assertEquals(source.getHeight() / 2, saved.getHeight());
    }

    @Test
    public void j5WechatPayResultGoesToCancelAndThePage() throws Exception {
        CommWebActivity a = open();
        bridge(a, "webViewLoading", "{}");
        bridge(a, "pageJump", WX_PAY);
        // Waiting for payExtra makes sure the presenter holds the onWxPay callback before the
        // result comes in. Result code 1 with status extra "1" then reaches the page as status 1.
        waitFor(() -> ((app.bridge.WebBridgePresenter) a.presenter()).payExtra != null);
        a.onActivityResult(5, 1, new Intent().putExtra("wechat_pay_result_code", "1"));
        assertEquals("1", sentTo(a, "onWxPay").getString("status"));
    }

    @Test
    public void j6PageJumpOpensPages() {
        CommWebActivity a = open();
        // A numbered code opens another web screen. The title is used as its URL, the subtitle as
        // its title and the flag is 2, and it is started plainly with request code -1.
        ShadowActivity.IntentForResult page = starts(a, "pageJump", "{\"code\":\"800\",\"title\":\"https://portal.example/800.html\",\"subtitle\":\"页\"}");
        assertEquals(CommWebActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals("https://portal.example/800.html", page.intent.getStringExtra("extra_key_url"));
        assertEquals("页", page.intent.getStringExtra("extra_key_title"));
        assertEquals(2, page.intent.getIntExtra("extra_key_flag", 0));
        assertEquals(-1, page.requestCode);
        // Code 999 is started for a result with request code 257, so its return can be handled.
        assertEquals(257, starts(a, "pageJump", "{\"code\":\"999\",\"title\":\"https://portal.example/999.html\",\"subtitle\":\"页\"}").requestCode);

        // ALIPLAYER starts the video screen for result 111 and passes the class id.
        ShadowActivity.IntentForResult video = starts(a, "pageJump", "{\"code\":\"ALIPLAYER\",\"data\":{\"classId\":\"c101\"}}");
        assertEquals(AliplayerActivity.class.getName(), video.intent.getComponent().getClassName());
        assertEquals(111, video.requestCode);
        assertEquals("c101", video.intent.getStringExtra("extra_key_class_id"));

        // Code 805 with a package that is not installed falls back to viewing webUrl, with no
        // target package set.
        Intent link = jump(a, "{\"code\":\"805\",\"data\":{\"packageName\":\"com.example.none\",\"appUrl\":\"ex://o\","
                + "\"webUrl\":\"https://portal.example/app.html\"}}");
        assertEquals("https://portal.example/app.html", link.getDataString());
        assertNull(link.getPackage());

        // With delayed true, the child is told not to send a result and this screen finishes,
        // handing over to the new page.
        Intent delayed = jump(a, "{\"code\":\"999\",\"delayed\":true,\"title\":\"https://portal.example/d.html\",\"subtitle\":\"页\"}");
        assertFalse(delayed.getBooleanExtra("extra_key_can_result", true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void j6PageJumpStackLogoutAndPayments() throws Exception {
        CommWebActivity a = open();
        bridge(a, "webViewLoading", "{}");
        // Once loaded, the screen is on PageStack, and code 803 empties the stack.
        assertNotNull(PageStack.top());
        bridge(a, "pageJump", "{\"code\":\"803\"}");
        waitFor(() -> PageStack.top() == null);

        bridge(a, "pageJump", "{\"code\":\"ALI_PAY\",\"extra\":\"onAliPay\",\"data\":{\"sign\":\"order=1\"}}");
        // The Alipay pay result goes to the handler named in extra: status 2 with resultStatus
        // 4000.
        JSONObject pay = sentTo(a, "onAliPay");
        assertEquals("2", pay.getString("status"));
        assertEquals("4000", pay.getString("resultStatus"));

        // WeChat is installed only at this point, so the pay request can reach the pay entry
        // activity named in its meta-data.
        installWechat();
        bridge(a, "pageJump", WX_PAY);
        Intent wx = toWechat(a, "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, wx.getIntExtra("_wxapi_command_type", 0));
        // Rebuilding a PayReq from the intent extras shows that each data field reached WeChat
        // under its own name, with packageStr becoming packageValue.
        PayReq req = new PayReq();
        req.fromBundle(wx.getExtras());
        assertEquals("wx1 p pp n 1 s Sign=WXPay", String.join(" ", req.appId, req.partnerId, req.prepayId,
                req.nonceStr, req.timeStamp, req.sign, req.packageValue));
    }

    @Test
    public void j7PageBack() {
        CommWebActivity failed = open();
        // success false only finishes. success true with a url finishes with RESULT_OK, that url
        // and delayed set.
        bridge(failed, "pageBack", "{\"success\":false}");
        waitFor(failed::isFinishing);

        CommWebActivity forResult = open();
        bridge(forResult, "pageBack", "{\"success\":true,\"url\":\"https://portal.example/r.html\"}");
        waitFor(forResult::isFinishing);
        Intent result = shadowOf(forResult).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(forResult).getResultCode());
        assertEquals("https://portal.example/r.html", result.getStringExtra("extra_key_url"));
        assertTrue(result.getBooleanExtra("extra_key_delayed", false));

        // below is created first and top is built with createIntentWithResult and false. top's
        // pageBack url still reaches below, which loads it after a 200 ms wait, while top keeps
        // its own URL.
        CommWebActivity below = open();
        Intent plain = WebContract.launcher.createIntentWithResult(app, URL, "t", "#FFFFFF", "#5160ad", null, false, 0);
        CommWebActivity top = open(plain, false);
        bridge(top, "pageBack", "{\"success\":true,\"url\":\"https://portal.example/b.html\"}");
        waitFor(top::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("https://portal.example/b.html", url(below));
        assertEquals(URL, url(top));
    }

    @Test
    public void j8ErrorViewRetryAndReady() {
        CommWebActivity a = open();
        // handlerError switches to the error view (state 1). Its retry reloads and returns to
        // loading (state 2) until webViewLoading.
        bridge(a, "handlerError", "{}");
        assertEquals(1, a.state);
        assertTrue(a.networkErrorView.isShown());
        int reloads = shadowOf((WebView) web(a)).getReloadInvocations();
        a.findViewById(R.id.textView_sdk_network_error).performClick();
        assertEquals(reloads + 1, shadowOf((WebView) web(a)).getReloadInvocations());
        assertEquals(2, a.state);
        assertFalse(a.networkErrorView.isShown());
        bridge(a, "webViewLoading", "{}");
        assertTrue(web(a).isShown());
        assertFalse(a.loadingView.isShown());
    }

    @Test
    public void j9SetHeaderAppliesPageConfig() {
        CommWebActivity a = open();
        // A full header sets the title, text and background colours and a divider. It also sets a
        // left button with text and a right button whose click calls onShare.
        bridge(a, "setHeader", "{\"title\":\"我的\",\"frontColor\":\"#333333\",\"backgroundColor\":\"#FFFFFF\",\"showDivider\":true,"
                + "\"leftButton\":{\"icon\":\"back_white\",\"text\":\"返回\"},\"rightButton\":{\"text\":\"分享\",\"action\":\"onShare\"}}");
        waitFor(() -> "我的".contentEquals(view(a, R.id.textView_title_center).getText()));
        TextView left = view(a, R.id.textView_title_left);
        TextView right = view(a, R.id.textView_title_right);
        assertEquals("返回", left.getText().toString());
        assertEquals(0xFF333333, right.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) a.findViewById(R.id.frameLayout_base_title_container).getBackground()).getColor());
        // A white background is bright (HSV value 1, above 0.5), so the left button gets the black
        // back icon.
        assertEquals(R.drawable.selector_bg_title_black_back, shadowOf(left.getCompoundDrawables()[0]).getCreatedFromResId());
        assertTrue(a.findViewById(R.id.view_title_divider).isShown());
        right.performClick();
        assertTrue(lastJs(a).contains("\"handlerName\":\"onShare\""));

        // no left button hides it; an icon-only right button keeps its action; no divider
        bridge(a, "setHeader", "{\"title\":\"二\",\"backgroundColor\":\"#000000\",\"rightButton\":{\"icon\":\"switch_icon\",\"action\":\"onSwitch\"}}");
        waitFor(() -> "二".contentEquals(view(a, R.id.textView_title_center).getText()));
        assertFalse(left.isShown());
        assertEquals("", right.getText().toString());
        // The switch_icon name is shown as the arrow_down drawable, on the right side (index 2).
        assertEquals(R.drawable.arrow_down, shadowOf(right.getCompoundDrawables()[2]).getCreatedFromResId());
        assertFalse(a.findViewById(R.id.view_title_divider).isShown());
        right.performClick();
        assertTrue(lastJs(a).contains("\"handlerName\":\"onSwitch\""));
        // A header with only a title hides the right button as well.
        bridge(a, "setHeader", "{\"title\":\"三\"}");
        waitFor(() -> "三".contentEquals(view(a, R.id.textView_title_center).getText()));
        assertFalse(right.isShown());
    }

    @Test
    public void j10PageReloadLoadsUrl() {
        CommWebActivity a = open();
        // pageReload loads the given url instead of reloading the current page.
        bridge(a, "pageReload", "{\"url\":\"https://portal.example/again.html\"}");
        waitFor(() -> "https://portal.example/again.html".equals(url(a)));
    }

    @Test
    public void j11j15UserAuthAndAppInfo() throws Exception {
        CommWebActivity a = open();
        // Signed out, both user-info calls answer empty and didLogin answers result 0. After
        // saveUser, the same calls give the user and result 1.
        assertEquals("", answer(a, "getUserInfo", "{}"));
        assertEquals("", answer(a, "getTrainUserInfo", "{}"));
        assertEquals("{\"result\":\"0\"}", decode(answer(a, "didLogin", "{}")));
        UserRepository.getOrCreate(app).saveUser(app, "u1001", "张三", "13800000001", "tm1", "1");
        JSONObject user = new JSONObject(decode(answer(a, "getUserInfo", "{}")));
        assertEquals("u1001", user.getString("userId"));
        assertEquals("13800000001", user.getString("phone"));
        assertEquals("{\"result\":\"1\"}", decode(answer(a, "didLogin", "{}")));
        JSONObject auth = new JSONObject(decode(answer(a, "getAuth", "{}")));
        assertEquals("u1001", auth.getString("userId"));
        assertEquals(app.getPackageName(), auth.getString("packageName"));
        // getTrainAuth gives an empty userId even when a user is saved.
        JSONObject trainAuth = new JSONObject(decode(answer(a, "getTrainAuth", "{}")));
        assertEquals("", trainAuth.getString("userId"));
        JSONObject info = new JSONObject(decode(answer(a, "getAppInfo", "{}")));
        // The app info carries the build's version name and version code as strings.
        assertEquals("1.0.7", info.getString("versionName"));
        assertEquals("2022120500", info.getString("versionCode"));
    }

    @Test
    public void j13AutonymAli() throws Exception {
        CommWebActivity a = open();
        bridge(a, "webViewLoading", "{}");
        Map<String, String> ok = new HashMap<>();
        ok.put("resultStatus", "9000");
        ok.put("result", "success=true&auth_code=AC1&user_id=2088");
        // The AuthTask answer is a success carrying auth code AC1. The page gets status 1 with
        // that code, along with the order and verify ids from the server, and the server log shows
        // the sysOrderId that was sent.
        AuthTask.setAnswer(ok);
        bridge(a, "autonymAli", "{\"sysOrderId\":\"order-1001\",\"type\":\"1\",\"callback\":\"onAuth\"}");
        JSONObject r = sentTo(a, "onAuth");
        assertEquals("1", r.getString("status"));
        assertEquals("AC1", r.getString("authCode"));
        assertEquals("NO202212060001", r.getString("orderNo"));
        assertEquals("verify-1001", r.getString("verifyId"));
        assertTrue(api.server.log().toString().contains("sysOrderId=order-1001"));

        // With no answer set, the authorisation fails and the page gets status 2.
        AuthTask.setAnswer(null);
        bridge(a, "autonymAli", "{\"sysOrderId\":\"order-1001\",\"type\":\"1\",\"callback\":\"onAuth2\"}");
        assertEquals("2", sentTo(a, "onAuth2").getString("status"));
        // the server's own code comes back unchanged when there is nothing to authorise
        bridge(a, "autonymAli", "{\"sysOrderId\":\"order-1002\",\"type\":\"1\",\"callback\":\"onAuth3\"}");
        assertEquals("200", sentTo(a, "onAuth3").getString("status"));
        // a reply without data reports status 2
        bridge(a, "autonymAli", "{\"sysOrderId\":\"order-9999\",\"type\":\"1\",\"callback\":\"onAuth4\"}");
        assertEquals("2", sentTo(a, "onAuth4").getString("status"));
    }

    @Test
    public void j14CheckUpdateIsForcedAndSilent() {
        CommWebActivity a = open();
        // the checks of the screen's own start are over once the log stays the same
        int[] seen = {-1};
        // Counts the update checks in each round and sleeps 300 ms inside the condition. It
        // succeeds once two rounds in a row see the same non-zero count.
        waitFor(() -> {
            int n = count(api.server.log(), "/omc/c/install/update");
            boolean same = n > 0 && n == seen[0];
            seen[0] = n;
            sleep(300);
            return same;
        });
        idle();
        dismissDialogs();
        int checks = count(api.server.log(), "/omc/c/install/update");
        // Even an empty payload triggers exactly one more check. The forced update then shows a
        // dialog without the progress bar.
        bridge(a, "checkUpdate", "");
        waitFor(() -> count(api.server.log(), "/omc/c/install/update") == checks + 1
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.findViewById(R.id.layout_progress_container).isShown());
    }

    private static int count(List<String> log, String part) {
        int n = 0;
        for (String l : log) if (l.contains(part)) n++;
        return n;
    }

    @Test
    public void j16j19ShareReachesWechatChatNeedsIt() throws Exception {
        CommWebActivity a = open();
        // Before WeChat is installed, the customer-service chat can only show a toast.
        bridge(a, "openWechatCustomerServiceChat", "{\"cropId\":\"ww1\",\"url\":\"https://work.weixin.qq.com/kfid/kf1\"}");
        assertEquals("未安装微信或当前微信版本不支持此功能", ShadowToast.getTextOfLatestToast());
        installWechat();
        String share = "{\"type\":\"%s\",\"title\":\"t\",\"text\":\"x\",\"webpageUrl\":\"https://portal.example/s\"}";
        String[] types = {"wechat_session", "wechat_timeline"};
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        // Each share type becomes a SendMessageToWX request with its scene and the page URL as a
        // web page object, read back from the intent extras.
        for (int i = 0; i < 2; i++) {
            bridge(a, "share", String.format(share, types[i]));
            Intent wx = toWechat(a, "com.tencent.mm.plugin.base.stub.WXEntryActivity");
            assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, wx.getIntExtra("_wxapi_command_type", 0));
            SendMessageToWX.Req req = new SendMessageToWX.Req(wx.getExtras());
            assertEquals(scenes[i], req.scene);
            assertEquals("https://portal.example/s", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        }
        // An unknown type such as qq starts nothing.
        bridge(a, "share", String.format(share, "qq"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void j17DownloadFileStaysInDownloads() {
        CommWebActivity a = open();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        bridge(a, "downloadFile", "{\"downloadUrl\":\"https://portal.example/v.mp4\",\"fileName\":\"v.mp4\"}");
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request r = null;
        for (long id = 0; r == null && id < 100; id++) r = shadowOf(dm).getRequest(id);
        assertEquals("v.mp4", shadowOf(r).getTitle().toString());
        assertEquals("video/*", shadowOf(r).getMimeType().toString());
        assertTrue(shadowOf(r).getDestination().getPath().endsWith("/Download/v.mp4"));
        // A file name containing ../ is refused, so the request count stays at 1.
        bridge(a, "downloadFile", "{\"downloadUrl\":\"https://portal.example/v.mp4\",\"fileName\":\"../x.mp4\"}");
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void j18LoginToMingTian() {
        CommWebActivity a = open();
        String data = "{\"url\":\"https://portal.example/train.html\"}";
        // Without the train app installed, the URL is opened directly.
        bridge(a, "loginToMingTian", data);
        assertEquals("https://portal.example/train.html", shadowOf(a).getNextStartedActivity().getDataString());

        // Once the package is installed and a user is saved, a deep link is started for a result.
        // It carries the user id, the phone and a login id obtained from the server.
        PackageInfo train = new PackageInfo();
        train.packageName = "com.draranex.train";
        shadowOf(app.getPackageManager()).installPackage(train);
        UserRepository.getOrCreate(app).saveUser(app, "u1001", "张三", "13800000001", "tm1", "1");
        Intent link = starts(a, "loginToMingTian", data).intent;
        assertEquals("demoapp://app.example:8080", link.getDataString());
        assertEquals("u1001", link.getStringExtra("userId"));
        assertEquals("13800000001", link.getStringExtra("phone"));
        assertEquals("login-token-u1001", link.getStringExtra("loginId"));

        UserRepository.getOrCreate(app).clearUser();
        bridge(a, "loginToMingTian", data);
        // the server knows no signed-in user: the error goes to the toast, no deep link
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void j20OpenBrowser() {
        CommWebActivity a = open();
        // The stock browser activity is targeted first.
        bridge(a, "openBrowser", "{\"url\":\"https://portal.example/b.html\"}");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("com.android.browser.BrowserActivity", i.getComponent().getClassName());
        assertEquals("https://portal.example/b.html", i.getDataString());
        // without the stock browser, any app that views the address
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/b.html")), browser);
        bridge(a, "openBrowser", "{\"url\":\"https://portal.example/b.html\"}");
        i = shadowOf(a).getNextStartedActivity();
        assertNull(i.getComponent());
        assertEquals("https://portal.example/b.html", i.getDataString());
    }

    /** A request for the page itself, or for one of its parts. */
    private static WebResourceRequest request(boolean mainFrame) {
        // isForMainFrame decides which failure path the client takes, and getUrl, like every other
        // call, returns the page's Uri.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, args) -> m.getName().equals("isForMainFrame") ? mainFrame : Uri.parse(URL));
    }

    @Test
    public void failuresKeepTheScreenUsable() {
        CommWebActivity a = open();
        bridge(a, "webViewLoading", "{}");
        List<Throwable> errors = new ArrayList<>();
        // Collecting RxJava's undeliverable errors makes any failure from the empty callCamera
        // call visible to the assert below.
        RxJavaPlugins.setErrorHandler(errors::add);
        // callCamera without data: nothing opens, nothing fails unhandled
        bridge(a, "callCamera", "");
        sleep(300);
        idle();
        assertTrue(errors.isEmpty());
        // a part of the page failing keeps the page; the page failing shows the error view, whose retry reloads
        WebViewClient client = shadowOf((WebView) web(a)).getWebViewClient();
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        // A failure of a page part keeps state 0. A failure of the page itself shows the error
        // view.
        client.onReceivedError(web(a), request(false), error);
        assertEquals(0, a.state);
        client.onReceivedError(web(a), request(true), error);
        assertTrue(a.networkErrorView.isShown());
        int reloads = shadowOf((WebView) web(a)).getReloadInvocations();
        a.findViewById(R.id.textView_sdk_network_error).performClick();
        assertEquals(reloads + 1, shadowOf((WebView) web(a)).getReloadInvocations());
        assertEquals(2, a.state);
    }

    @Test
    public void callsToThePageWaitWhileLoading() {
        CommWebActivity a = open();
        // A call sent before the page reports itself loaded is held. After webViewLoading it is
        // delivered within 300 ms as a handlerName and data message.
        a.dispatchJs("onLater", "x");
        assertFalse(lastJs(a).contains("onLater"));
        bridge(a, "webViewLoading", "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(lastJs(a).contains("{\"handlerName\":\"onLater\",\"data\":\"x\"}"));
    }
}
