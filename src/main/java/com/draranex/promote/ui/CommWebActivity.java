/*
 * Hosts a bridged WebView page whose look and behavior are set by intent extras and by calls from
 * the page's script. Startup reads the extras to pick the first state and style the title bar. It
 * then registers named bridge handlers, most of which forward to the presenter, and either loads
 * the URL or shows a retry view when offline. A single int state picks which of the web view,
 * network-error, loading or under-construction views is shown, and script calls made while loading
 * wait until that view goes away. Page config from the presenter later restyles the title bar and
 * routes its buttons to script actions, and activity results feed photo uploads and page loads.
 */
package com.draranex.promote.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.draranex.frame.base.web.BridgeWebView;
import com.draranex.promote.R;
import com.draranex.promote.base.AbsBaseActivity;

import app.contract.WebContract;

import dialog.PrivacyDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import app.bean.PageConfig;

import files.PhotoFiles;

import app.userstore.AppPrefs;

import app.bridge.WebBridgePresenter;

import app.resource.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import statusbar.StatusBarUtils;

import kotlin.text.StringsKt;

import app.common.TitleBarHelper;
import app.common.WebViewUtil;

/**
 * The activity is both the view side of the contract and the owner of the presenter it creates in
 * createPresenter.
 */
public final class CommWebActivity extends AbsBaseActivity<WebContract.WebView2, WebContract.WebPresenter> implements WebContract.WebView2 {

    /**
     * Runnable that re-enters dispatchJsDelayed for one pending script call. It holds the activity
     * only weakly, so a queued call does not keep a finished activity reachable, and the call is
     * dropped once the activity has been collected.
     */
    public static final class WeakActionRunnable implements Runnable {
        public final WeakReference<CommWebActivity> activityRef;
        public final String action;
        public final String data;

        /**
         * The action must be non-null, as checked here; data may be null and is passed through
         * unchanged.
         */
        public WeakActionRunnable(CommWebActivity activity, String action, String data) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(action, "action");
            activityRef = new WeakReference<>(activity);
            this.action = action;
            this.data = data;
        }

        @Override
        public void run() {
            CommWebActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchJsDelayed(action, data);
            }
        }
    }

    /**
     * Memo of views found by id, filled by findCachedView. Lookups only use the id key.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Current shown state: -1 none yet, 0 web view, 1 network error, 2 loading, 3 under
     * construction, as mapped by showState and getStateView. dispatchJs reads it to hold calls
     * while it is 2.
     */
    public int state = -1;
    /**
     * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
     * press on a root task always shows the hint.
     */
    public long lastBackTime;
    /**
     * Set in initBridge when the activity is rebuilt from saved state; initWebView then adds
     * activeFlag to the URL.
     */
    public boolean hasSavedState;
    /**
     * When true, the next onResume skips the flag-driven reload. onResume always clears it, so it
     * covers one resume only.
     */
    public boolean skipNextResume;
    /**
     * Taken from bit 4 of extra_key_flag in applyIntentExtras. When set, initWebView registers no
     * handlers and loads nothing.
     */
    public boolean underConstruction;
    /**
     * Many methods throw an uninitialized-property exception while this is null, so initTitleBar,
     * or the root-task branch of initWebView, must run before applyIntentExtras or applyHeader.
     */
    public TitleBarHelper titleBuilder;
    /**
     * Overlay views inflated lazily by showState the first time their state is shown, then reused.
     */
    public View loadingView;
    public View networkErrorView;
    public View underConstructionView;
    /**
     * Which photo slot the next picked image fills: 1, 2 and 3 map to the front, back and hold
     * files in handlePickedImage. Set by pickImage.
     */
    public int pickType = 1;
    /**
     * Guards releaseWebView so the presenter and web view are released only once, even though both
     * onPause and onDestroy call it.
     */
    public boolean cleanedUp;
    /**
     * Main-looper handler used for deferred script calls and page loads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initBridge(Bundle savedInstanceState) {
        WebViewUtil.setupWebView((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web));
        // Read later by initWebView, which tags the URL when the activity was rebuilt.
        this.hasSavedState = savedInstanceState != null;
    }

    @Override
    public void initTitleBar() {
        (titleBuilder = new TitleBarHelper(this)).setLeftClickListener(view -> {
            // The title-bar back button reuses onBackPressed, so it follows the same root-task and
            // left-button-action rules as the system back key.
            onBackPressed();
        });
    }

    /**
     * Counts as online only when an active network exists and reports itself connected. A missing
     * ConnectivityManager counts as offline.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

    @Override
    public void initWebView() {
        // Extras are applied first because they set underConstruction and the first shown state,
        // which the rest of this method depends on.
        applyIntentExtras(getIntent());
        // In under-construction mode everything below is skipped, leaving the under-construction
        // view and no page. Otherwise each registered name is a handler the page script can call
        // through the bridge. Most pass the data and the reply callback on to the presenter, which
        // answers through that callback.
        if (!this.underConstruction) {
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("pageJump", (data, function) -> {
                presenter().pageJump(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("pageBack", (data, function) -> {
                presenter().pageBack(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("handlerError", (data, function) -> {
                // The script reports a page error: the network-error view is shown, and its retry
                // reloads the current page with the loading view shown meanwhile.
                showState(1);
                findViewById(R.id.textView_sdk_network_error).setOnClickListener(v -> {
                    ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).reload();
                    showState(2);
                });
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("webViewLoading", (data, function) -> {
                // The script's webViewLoading signal reveals the web view and hides every overlay.
                // When isActive is false, the switch is posted through runOnUiThread instead of
                // being done in place.
                if (isActive()) {
                    showState(0);
                } else {
                    runOnUiThread(() -> {
                        showState(0);
                    });
                }
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("setHeader", (data, function) -> {
                presenter().setHeader(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("pageReload", (data, function) -> {
                // pageReload, share and the three handlers after downloadFile forward only the
                // data; their reply callbacks are not passed on.
                presenter().pageReload(data);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("getUserInfo", (data, function) -> {
                presenter().getUserInfo(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("getAuth", (data, function) -> {
                presenter().getAuth(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("getTrainUserInfo", (data, function) -> {
                presenter().getTrainUserInfo(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("getTrainAuth", (data, function) -> {
                presenter().getTrainAuth(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("callCamera", (data, function) -> {
                presenter().callCamera(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("autonymAli", (data, function) -> {
                presenter().autonymAli(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("checkUpdate", (data, function) -> {
                // checkUpdate ignores its data and only calls the presenter's resume.
                presenter().resume();
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("didLogin", (data, function) -> {
                presenter().didLogin(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("share", (data, function) -> {
                presenter().share(data);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("getAppInfo", (data, function) -> {
                presenter().getAppInfo(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("downloadFile", (data, function) -> {
                presenter().downloadFile(data, function);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("loginToMingTian", (data, function) -> {
                presenter().loginToMingTian(data);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("openWechatCustomerServiceChat", (data, function) -> {
                presenter().openWechatCustomerServiceChat(data);
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).registerHandler("openBrowser", (data, function) -> {
                presenter().openBrowser(data);
            });
            WebSettings settings = ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).getSettings();
            // Pages loaded from file URLs get no access to other file URLs or to other origins.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            // A missing URL extra becomes an empty string. That loads nothing, and when online it
            // shows no error view either.
            String url = getIntent().getStringExtra("extra_key_url");
            if (url == null) {
                url = "";
            }
            // At the root of the task, the title bar gets a fresh helper with its left side
            // hidden, and the privacy dialog shows until it has been agreed to once.
            if (isTaskRoot()) {
                this.titleBuilder = new TitleBarHelper(this).setLeftVisibility(View.GONE);
                if (!AppPrefs.isPrivacyAgreed(this)) {
                    new PrivacyDialog(this, "https://portal.example/TCP/PrivacyAgreement.html", new PrivacyDialog.LinkListener() {
                        @Override
                        public void onLinkClick(String url) {
                            Intrinsics.checkNotNullParameter(url, "url");
                            // Opens the policy link in a new instance of this activity, built by
                            // the contract's launcher with a title and colors.
                            openIntent(WebContract.launcher.createIntent(CommWebActivity.this, url, "隐私政策", "#FFFFFF", "#5160ad", null, 2), false);
                        }
                    }, new PrivacyDialog.ChoiceListener() {
                        @Override
                        public void onAgree() {
                            // The stored agreement keeps the dialog from showing on later
                            // launches.
                            AppPrefs.setPrivacyAgreed(CommWebActivity.this, true);
                        }

                        @Override
                        public void onDisagree() {
                            // Declining ends the whole process.
                            System.exit(0);
                        }
                    }).show();
                }
            }

            // On recreation the page is told through a query parameter. For example, "x/p" becomes
            // "x/p?activeFlag=true" and "x/p?a=1" becomes "x/p?a=1&activeFlag=true". A URL
            // starting with "?" gives index 0 and is also treated as having no query.
            if (this.hasSavedState) {
                if (StringsKt.indexOf(url, "?", 0, false) <= 0) {
                    url = url + "?activeFlag=true";
                } else {
                    url = url + "&activeFlag=true";
                }
            }
            // Connectivity is checked only once, here. Loss of network later surfaces through
            // onReceivedError or the handlerError bridge call.
            if (isNetworkConnected()) {
                if (!TextUtils.isEmpty(url)) {
                    ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).loadUrl(url);
                }
            } else {
                showToast("网络异常");
                // Offline: the network error view, whose retry loads the page.
                showState(1);
                // A separate copy is needed because url was reassigned above, and a lambda may
                // only capture effectively final locals.
                String pageUrl = url;
                findViewById(R.id.textView_sdk_network_error).setOnClickListener(v -> {
                    ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).loadUrl(pageUrl);
                    showState(2);
                });
            }
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).setWebViewClient(new WebViewClient() {
                @Override // android.webkit.WebViewClient
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override // android.webkit.WebViewClient
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override // android.webkit.WebViewClient
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only the page itself failing shows the network error view, whose retry reloads it.
                    if (request.isForMainFrame()) {
                        // Goes through the static helper to showState.
                        applyState(1);
                        findViewById(R.id.textView_sdk_network_error).setOnClickListener(v -> {
                            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).reload();
                            showState(2);
                        });
                    }
                }

                @Override // android.webkit.WebViewClient
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }
            });
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).setDownloadListener(new DownloadListener() {
                @Override // android.webkit.DownloadListener
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Downloads are not handled in the app. The URL goes to an external viewer
                    // such as a browser, and a toast reports when none can open it.
                    Intent downIntent = new Intent(Intent.ACTION_VIEW);
                    downIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    downIntent.setData(Uri.parse(url));
                    try {
                        startActivity(downIntent);
                    } catch (ActivityNotFoundException e) {
                        showToast(R.string.no_browser_installed);
                    }
                }
            });
        }
    }

    @Override
    public WebContract.WebPresenter createPresenter() {
        // Each activity instance gets its own presenter.
        return new WebBridgePresenter();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public boolean isLoading() {
        // Returns the extra_key_can_result boolean, defaulting to true when the intent lacks it.
        return getIntent().getBooleanExtra("extra_key_can_result", true);
    }

    @Override
    public void dispatchJs(String action, String data) {
        Intrinsics.checkNotNullParameter(action, "action");
        // While the loading view is up (state 2), the call is deferred by 300 ms through a weak
        // runnable. Otherwise it goes straight to the page's handler with no reply callback. For
        // example, a call made at the start of 700 ms of loading is checked at 300 and 600 ms and
        // is delivered on the third check, at 900 ms.
        if (state == 2) {
            mainHandler.postDelayed(new WeakActionRunnable(this, action, data), 300);
        } else {
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).callHandler(action, data, null);
        }
    }

    @Override
    public void applyHeader() {
        // Does nothing when the presenter has no page config. Otherwise it applies text color,
        // left and right buttons, title, background and divider, in that order. The order matters
        // because the background step sets the back drawable again after the left-button step.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        PageConfig info = presenter().getPageConfig();
        if (info != null) {
            String foreColors = info.getFrontColor();
            if (!TextUtils.isEmpty(foreColors)) {
                int foreColor = Color.parseColor(foreColors);
                TitleBarHelper titleBarHelper = this.titleBuilder;
                if (titleBarHelper == null) {
                    // Reached only when titleBuilder is null. The call throws, so the assignment
                    // after it never runs; the same guard repeats before every title-bar use
                    // below.
                    Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                    titleBarHelper = null;
                }
                titleBarHelper.setLeftTextColor(foreColor).setCenterTextColor(foreColor).setRightTextColor(foreColor);
            }
            PageConfig.LeftButton leftInfo = info.getLeftButton();
            if (leftInfo != null) {
                // Any non-empty icon, "back_white" or not, shows the left side with the white back
                // drawable, and an empty icon hides it. The left text is set in all three cases.
                if (TextUtils.equals(leftInfo.getIcon(), "back_white")) {
                    TitleBarHelper titleBarHelper2 = this.titleBuilder;
                    if (titleBarHelper2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                        titleBarHelper2 = null;
                    }
                    titleBarHelper2.setLeftVisibility(View.VISIBLE).setLeftDrawable(ContextCompat.getDrawable(this, R.drawable.selector_bg_title_white_back));
                } else if (TextUtils.isEmpty(leftInfo.getIcon())) {
                    TitleBarHelper titleBarHelper3 = this.titleBuilder;
                    if (titleBarHelper3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                        titleBarHelper3 = null;
                    }
                    titleBarHelper3.setLeftVisibility(View.GONE);
                } else {
                    TitleBarHelper titleBarHelper4 = this.titleBuilder;
                    if (titleBarHelper4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                        titleBarHelper4 = null;
                    }
                    titleBarHelper4.setLeftVisibility(View.VISIBLE).setLeftDrawable(ContextCompat.getDrawable(this, R.drawable.selector_bg_title_white_back));
                }
                TitleBarHelper titleBarHelper5 = this.titleBuilder;
                if (titleBarHelper5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                    titleBarHelper5 = null;
                }
                titleBarHelper5.setLeftText(leftInfo.getText());
            } else {
                TitleBarHelper titleBarHelper6 = this.titleBuilder;
                if (titleBarHelper6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                    titleBarHelper6 = null;
                }
                titleBarHelper6.setLeftVisibility(View.GONE);
            }
            // A right button with text gets that text and onRightTextClick. Without text, the text
            // is cleared and the icon decides: empty hides it, "switch_icon" shows the down arrow
            // with onSwitchIconClick, and anything else keeps the current drawable and uses
            // onOtherIconClick.
            PageConfig.RightButton rightInfo = info.getRightButton();
            if (rightInfo != null) {
                if (!TextUtils.isEmpty(rightInfo.getText())) {
                    TitleBarHelper titleBarHelper7 = this.titleBuilder;
                    if (titleBarHelper7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                        titleBarHelper7 = null;
                    }
                    titleBarHelper7.setRightText(rightInfo.getText()).setRightClickListener(view -> {
                        onRightTextClick(view);
                    });
                } else {
                    TitleBarHelper titleBarHelper8 = this.titleBuilder;
                    if (titleBarHelper8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                        titleBarHelper8 = null;
                    }
                    titleBarHelper8.setRightText("");
                    if (TextUtils.isEmpty(rightInfo.getIcon())) {
                        TitleBarHelper titleBarHelper9 = this.titleBuilder;
                        if (titleBarHelper9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                            titleBarHelper9 = null;
                        }
                        titleBarHelper9.setRightVisibility(View.GONE);
                    } else if (TextUtils.equals("switch_icon", rightInfo.getIcon())) {
                        TitleBarHelper titleBarHelper10 = this.titleBuilder;
                        if (titleBarHelper10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                            titleBarHelper10 = null;
                        }
                        titleBarHelper10.setRightDrawable(ContextCompat.getDrawable(getContext(), R.drawable.arrow_down)).setRightClickListener(view2 -> {
                            onSwitchIconClick(view2);
                        });
                    } else {
                        TitleBarHelper titleBarHelper11 = this.titleBuilder;
                        if (titleBarHelper11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                            titleBarHelper11 = null;
                        }
                        titleBarHelper11.setRightClickListener(view3 -> {
                            onOtherIconClick(view3);
                        });
                    }
                }
                TitleBarHelper titleBarHelper12 = this.titleBuilder;
                if (titleBarHelper12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                    titleBarHelper12 = null;
                }
                titleBarHelper12.setRightVisibility(View.VISIBLE);
            } else {
                TitleBarHelper titleBarHelper13 = this.titleBuilder;
                if (titleBarHelper13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                    titleBarHelper13 = null;
                }
                // With no right-button config, the right side is hidden.
                titleBarHelper13.setRightVisibility(View.GONE);
            }
            TitleBarHelper titleBarHelper14 = this.titleBuilder;
            if (titleBarHelper14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                titleBarHelper14 = null;
            }
            // The title is set from the config every time, replacing any title from the intent
            // extras.
            titleBarHelper14.setCenterText(info.getTitle());
            String backColor = info.getBackgroundColor();
            if (!TextUtils.isEmpty(backColor)) {
                // Light or dark is decided by the HSV value, which is the largest of the three
                // channels divided by 255. Example: #333333 has 0x33 = 51, and 51/255 = 0.2, so it
                // takes the StatusBarUtils branch with the white back arrow. #EEEEEE gives 238/255
                // ≈ 0.93 and takes the light branch with the black arrow.
                int color = Color.parseColor(backColor);
                float[] hsv = new float[3];
                Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);
                float lightness = hsv[2];
                if (lightness > 0.5f) {
                    setStatusBarColorLight(color);
                    TitleBarHelper titleBarHelper15 = this.titleBuilder;
                    if (titleBarHelper15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                        titleBarHelper15 = null;
                    }
                    titleBarHelper15.setContainerBackgroundColor(color).setLeftDrawableRes(R.drawable.selector_bg_title_black_back);
                } else {
                    StatusBarUtils.setStatusBarColor(this, color);
                    TitleBarHelper titleBarHelper16 = this.titleBuilder;
                    if (titleBarHelper16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                        titleBarHelper16 = null;
                    }
                    titleBarHelper16.setContainerBackgroundColor(color).setLeftDrawableRes(R.drawable.selector_bg_title_white_back);
                }
            }
            // The divider is shown only when the config asks for it and hidden otherwise.
            if (info.isShowDivider()) {
                TitleBarHelper titleBarHelper17 = this.titleBuilder;
                if (titleBarHelper17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                    titleBarHelper17 = null;
                }
                titleBarHelper17.setDividerVisibility(View.VISIBLE);
                return;
            }
            TitleBarHelper titleBarHelper18 = this.titleBuilder;
            if (titleBarHelper18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                titleBarHelper18 = null;
            }
            titleBarHelper18.setDividerVisibility(View.GONE);
        }
    }

    /**
     * Static entry to showState, reached from the web view client in initWebView through the
     * private overload.
     */
    public static final void applyState(CommWebActivity activity, int state) {
        activity.showState(state);
    }

    private void applyState(int state) {
        applyState(this, state);
    }

    /**
     * The action is read from the current page config at click time, not when the listener was
     * set. A later applyHeader therefore changes what a click does without binding it again.
     * Nothing happens when no action is set; otherwise the handler is called with null data and no
     * callback.
     */
    void onSwitchIconClick(View view) {
        PageConfig info = presenter().getPageConfig();
        if (info != null && info.getRightButton() != null && !TextUtils.isEmpty(info.getRightButton().getAction())) {
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).callHandler(info.getRightButton().getAction(), null, null);
        }
    }

    /**
     * Same lookup and call as onSwitchIconClick and onRightTextClick. The three differ only in
     * which title-bar control they are bound to.
     */
    void onOtherIconClick(View view) {
        PageConfig info = presenter().getPageConfig();
        if (info != null && info.getRightButton() != null && !TextUtils.isEmpty(info.getRightButton().getAction())) {
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).callHandler(info.getRightButton().getAction(), null, null);
        }
    }

    // While the loading view is shown, the call is retried every 300 ms.
    public final void dispatchJsDelayed(String action, String data) {
        // Run from WeakActionRunnable. It checks the state again each time and posts a fresh
        // runnable while loading goes on, so each call has at most one post pending.
        Intrinsics.checkNotNullParameter(action, "action");
        if (state == 2) {
            mainHandler.postDelayed(new WeakActionRunnable(this, action, data), 300);
        } else {
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).callHandler(action, data, null);
        }
    }

    /**
     * Bound to the right text in applyHeader.
     */
    private void onRightTextClick(View view) {
        PageConfig info = presenter().getPageConfig();
        if (info != null && info.getRightButton() != null && !TextUtils.isEmpty(info.getRightButton().getAction())) {
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).callHandler(info.getRightButton().getAction(), null, null);
        }
    }

    public final void releaseWebView() {
        // cleanedUp is set after the check, so a second call, from onDestroy after a finishing
        // onPause, does nothing.
        if (!cleanedUp) {
            presenter().release();
            clearCache();
            WebViewUtil.destroyWebView((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web));
        }
        cleanedUp = true;
    }

    public final View inflateStateView(@LayoutRes int layoutResId) {
        // Inflated with no parent and then added to the container with explicit full-size params,
        // so the root's own layout params from XML are not applied. Children added later draw
        // above earlier ones in the FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View view = getLayoutInflater().inflate(layoutResId, null, false);
        ((FrameLayout) findCachedView(ViewIds.frameLayout_comm_web_container)).addView(view, params);
        return view;
    }

    public final void showState(int newState) {
        // Hides whatever the current state shows, then reveals the new one. State 0 also hides
        // every overlay that exists. States 1 to 3 inflate their view on first use and keep it in
        // its field. Any other value hides the old view, shows nothing, and is still stored.
        // Example: going from 0 to 2 hides the web view, then inflates and shows the loading
        // layout.
        View oldView = getStateView(state);
        if (oldView != null) {
            oldView.setVisibility(View.GONE);
        }
        if (newState == 0) {
            View networkError = this.networkErrorView;
            if (networkError != null) {
                networkError.setVisibility(View.GONE);
            }
            View loading = this.loadingView;
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            View underConstruction = this.underConstructionView;
            if (underConstruction != null) {
                underConstruction.setVisibility(View.GONE);
            }
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).setVisibility(View.VISIBLE);
        } else if (newState != 1) {
            if (newState == 2) {
                View loading = this.loadingView;
                if (loading == null) {
                    loading = inflateStateView(R.layout.layout_loading);
                }
                loading.setVisibility(View.VISIBLE);
                this.loadingView = loading;
            } else if (newState == 3) {
                View underConstruction = this.underConstructionView;
                if (underConstruction == null) {
                    underConstruction = inflateStateView(R.layout.layout_under_construction);
                }
                underConstruction.setVisibility(View.VISIBLE);
                this.underConstructionView = underConstruction;
            }
        } else {
            View networkError = this.networkErrorView;
            if (networkError == null) {
                networkError = inflateStateView(R.layout.layout_network_error);
            }
            networkError.setVisibility(View.VISIBLE);
            this.networkErrorView = networkError;
        }
        // Stored last, so getStateView above still saw the previous state.
        state = newState;
    }

    /**
     * Maps a state number to its view: 0 the web view, 1 network error, 2 loading, 3 under
     * construction. -1 and unknown values give null, as do overlays not yet inflated.
     */
    public final View getStateView(int state) {
        if (state == -1) {
            return null;
        }
        if (state == 0) {
            return (BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web);
        }
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    return null;
                }
                return this.underConstructionView;
            }
            return this.loadingView;
        }
        return this.networkErrorView;
    }

    /**
     * Scales each axis on its own to the exact target size, so the aspect ratio changes unless the
     * targets keep it. Example: 4000×3000 to 2000×1500 gives factors 0.5 and 0.5. Filtering is on,
     * and the source bitmap is left to the caller.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / w, (float) newHeight / h);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(bitmap, 0, 0, w, h, matrix, true)");
        return createBitmap;
    }

    @Override
    public void handleResult(Intent data) {
        // Passes data back to the caller with RESULT_OK and closes.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void pickImage(int which, int code) {
        // Remembered so that handlePickedImage, which runs after the picker returns, knows which
        // slot to fill.
        pickType = which;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The intent ends as ACTION_PICK on the external images URI. Its result comes back to
        // onActivityResult under the given code.
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, code);
    }

    public void applyIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        // Bits of extra_key_flag: 4 means under construction, and 2 means show the web view at
        // once with a back label instead of the loading view. Bit 1 is read in onResume for
        // reloading. Example: flag 6 has bit 4, so state 3 wins and bit 2 is ignored; flag 0 shows
        // the loading view.
        int flag = intent.getIntExtra("extra_key_flag", 0);
        this.underConstruction = (flag & 4) > 0;
        if (!this.underConstruction) {
            if ((flag & 2) <= 0) {
                showState(2);
            } else {
                showState(0);
                TitleBarHelper titleBarHelper = this.titleBuilder;
                if (titleBarHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                    titleBarHelper = null;
                }
                titleBarHelper.setLeftTextRes(R.string.back);
            }
        } else {
            showState(3);
            TitleBarHelper titleBarHelper2 = this.titleBuilder;
            if (titleBarHelper2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                titleBarHelper2 = null;
            }
            titleBarHelper2.setLeftTextRes(R.string.back);
        }
        // An empty or missing title leaves the current text.
        String title = intent.getStringExtra("extra_key_title");
        if (!TextUtils.isEmpty(title)) {
            TitleBarHelper titleBarHelper3 = this.titleBuilder;
            if (titleBarHelper3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                titleBarHelper3 = null;
            }
            titleBarHelper3.setCenterText(title);
        }
        // The text color goes to left, center and right text alike. An unparseable color makes
        // Color.parseColor throw.
        String foreColor = intent.getStringExtra("extra_key_front_color");
        if (!TextUtils.isEmpty(foreColor)) {
            int color = Color.parseColor(foreColor);
            TitleBarHelper titleBarHelper4 = this.titleBuilder;
            if (titleBarHelper4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                titleBarHelper4 = null;
            }
            titleBarHelper4.setLeftTextColor(color).setCenterTextColor(color).setRightTextColor(color);
        }
        String backgroundColor = intent.getStringExtra("extra_key_back_color");
        // Uses the same HSV-value threshold as applyHeader. A light background gets the black back
        // drawable and a dark one the white drawable, and both make the left side visible.
        if (!TextUtils.isEmpty(backgroundColor)) {
            int backColor = Color.parseColor(backgroundColor);
            float[] hsv = new float[3];
            Color.RGBToHSV(Color.red(backColor), Color.green(backColor), Color.blue(backColor), hsv);
            float lightness = hsv[2];
            if (lightness > 0.5f) {
                setStatusBarColorLight(backColor);
                TitleBarHelper titleBarHelper5 = this.titleBuilder;
                if (titleBarHelper5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                    titleBarHelper5 = null;
                }
                titleBarHelper5.setContainerBackgroundColor(backColor).setLeftVisibility(View.VISIBLE).setLeftDrawableRes(R.drawable.selector_bg_title_black_back);
                // This return only skips the dark branch, since nothing follows the color block.
                return;
            }
            StatusBarUtils.setStatusBarColor(this, backColor);
            TitleBarHelper titleBarHelper6 = this.titleBuilder;
            if (titleBarHelper6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleBuilder");
                titleBarHelper6 = null;
            }
            titleBarHelper6.setContainerBackgroundColor(backColor).setLeftVisibility(View.VISIBLE).setLeftDrawableRes(R.drawable.selector_bg_title_white_back);
        }
    }

    @Override
    public void loadPage(String url, boolean delay) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Even with no delay the load is posted, so it runs on the main thread after the current
        // message, whichever thread called. With delay true it waits 200 ms.
        long delayMs = delay ? 200L : 0L;
        mainHandler.postDelayed(() -> {
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).loadUrl(url);
        }, delayMs);
    }

    /**
     * Only hits are cached. A missing id returns null and is searched again next time. Callers
     * cast and use the result directly, so the id must exist in the layout.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            map.put(id, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results drive page work. Codes 258 to 260 pass the request code itself to
        // uploadPhoto, while 265, 272 and 273 all mean an image came back from the picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).reload();
                    return;
                case 257:
                    // A result without data or without a URL is ignored. Otherwise the URL loads,
                    // after 200 ms when extra_key_delayed is true.
                    if (data != null) {
                        String url = data.getStringExtra("extra_key_url");
                        if (url != null) {
                            loadPage(url, data.getBooleanExtra("extra_key_delayed", false));
                            return;
                        }
                    }
                    return;
                case 258:
                    presenter().uploadPhoto(258);
                    return;
                case 259:
                    presenter().uploadPhoto(259);
                    return;
                case 260:
                    presenter().uploadPhoto(260);
                    return;
                case 265:
                case 272:
                case 273:
                    handlePickedImage(data);
                    return;
                default:
                    return;
            }
        }
        // Result code 1 carries a string extra for the presenter. The extra must be present, since
        // checkNotNull throws when it is null.
        if (resultCode == 1) {
            String cancelCallback = data == null ? null : data.getStringExtra("wechat_pay_result_code");
            Intrinsics.checkNotNull(cancelCallback);
            presenter().wechatPayResult(cancelCallback);
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // On the task root, back does not finish. A first press shows a hint, and a second within
        // 2000 ms sends the user to the home screen, leaving this activity in place. Example:
        // presses at 10000 and 11500 ms differ by 1500, so the second goes home; a press at 13000
        // instead would only refresh the hint.
        if (isTaskRoot()) {
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                lastBackTime = System.currentTimeMillis();
                showToast("再按一次退出云帆");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return;
        }
        // Elsewhere, a left-button action from the page config is sent to the page, which then
        // decides what back means. With no action the activity finishes.
        PageConfig info = presenter().getPageConfig();
        if (info != null && info.getLeftButton() != null && !TextUtils.isEmpty(info.getLeftButton().getAction())) {
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).callHandler(info.getLeftButton().getAction(), null, null);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Released before super. The release is skipped if a finishing onPause already did it.
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent reads, such as the flag in onResume and isLoading, see the new extras.
        // The page is not reloaded here, and applyIntentExtras is not run again.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on a finishing pause frees the web view before onDestroy comes.
        if (isFinishing()) {
            releaseWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bit 1 of extra_key_flag reloads the page on every resume, the first one included, unless
        // skipNextResume was set.
        if (!this.skipNextResume && (getIntent().getIntExtra("extra_key_flag", 0) & 1) > 0) {
            ((BridgeWebView) findCachedView(ViewIds.bridgeWebView_comm_web)).reload();
        }
        this.skipNextResume = false;
    }

    public final void handlePickedImage(Intent data) {
        // No data or no URI means nothing happens: no file write and no upload.
        Uri originalUri = data == null ? null : data.getData();
        if (originalUri == null) {
            return;
        }
        ContentResolver cr = getContentResolver();
        // The image is written to a temp file first and moved into the slot file only after the
        // write finished.
        File cachePic = PhotoFiles.tempFile();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, originalUri);
            if (bitmap != null) {
                // Halved on each side before saving, so 3000×2000 becomes 1500×1000, a quarter of
                // the pixels. The source is recycled right after scaling.
                Bitmap cachePicBitmap = scaleBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                bitmap.recycle();
                // try-with-resources closes the stream even if compress or flush throws. The image
                // is saved as JPEG at quality 100.
                try (FileOutputStream fos = new FileOutputStream(cachePic)) {
                    cachePicBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
                // The slot file is deleted first so the rename moves the new image into its place.
                // Other pickType values leave the image in the temp file.
                switch (pickType) {
                    case 1:
                        File pic = PhotoFiles.frontFile();
                        if (pic.exists()) {
                            pic.delete();
                        }
                        cachePic.renameTo(pic);
                        break;
                    case 2:
                        File pic2 = PhotoFiles.backFile();
                        if (pic2.exists()) {
                            pic2.delete();
                        }
                        cachePic.renameTo(pic2);
                        break;
                    case 3:
                        File pic3 = PhotoFiles.holdFile();
                        if (pic3.exists()) {
                            pic3.delete();
                        }
                        cachePic.renameTo(pic3);
                        break;
                }
            }
        } catch (FileNotFoundException e) {
            // A read or write failure shows an error and returns before the upload.
            e.printStackTrace();
            showError("图片上传失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            showError("图片上传失败");
            return;
        }
        // The upload gets the slot number, 1 to 3, unlike onActivityResult, which passes the
        // request codes 258 to 260.
        presenter().uploadPhoto(pickType);
    }
}
