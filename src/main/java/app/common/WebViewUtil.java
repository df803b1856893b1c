/*
 * Sets up and tears down BridgeWebView instances. setupWebView turns on JavaScript, storage and
 * caching, sets a fixed user agent, removes the three named JavaScript interfaces, and installs
 * DefaultBridgeHandler as the default bridge handler. destroyWebView releases the view, detaches
 * it from its parent and destroys it; after that the view must not be used again.
 */
package app.common;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.draranex.frame.base.web.BridgeWebView;

import java.lang.reflect.Method;

import app.web.DefaultBridgeHandler;

public class WebViewUtil {
    /**
     * 销毁WebView并释放其占用的系统资源
     */
    public static void destroyWebView(BridgeWebView webView) {
        // A null view is ignored, so the call can be made unconditionally from teardown code.
        if (webView == null)
            return;
        // release() runs before anything else, while the view is still attached.
        webView.release();
        ViewParent parent = webView.getParent();
        // The view is removed from its parent before destroy() so the hierarchy no longer
        // references it.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.removeAllViews();
        // Cleanup failures are logged and swallowed so teardown never throws to the caller.
        try {
            webView.clearFocus();
            webView.clearHistory();//清除历史记录
            webView.destroyDrawingCache();//销毁绘制缓存
            webView.removeAllViews();//移除所有viewGroup
            webView.destroy();//销毁webView
        } catch (Throwable ex) {
            Log.e("WebView", ex.getMessage());
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(BridgeWebView webView) {
        // A null view is skipped without any setup.
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置JS可用
        webSettings.setAppCacheEnabled(true);//使用H5缓存
        // The limit is 5 × 1024 × 1024 = 5,242,880 bytes.
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);//设置缓存的最大尺寸
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认按缓存规则
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setUseWideViewPort(true); // 关键点,使用wideView

        // The app cache lives under the app's private files directory, in webCache.
        webSettings.setAppCachePath(webView.getContext().getFilesDir().getAbsolutePath() + "/webCache");

        webSettings.setLoadWithOverviewMode(true); // 关键点 viewPort metaTag同时使用,手机自适应HTML,显示全局
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setSavePassword(false); //不保存密码
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  // 允许JS自动打开窗口
        webSettings.setBuiltInZoomControls(true); // 支持缩放
        webSettings.setAllowFileAccess(true);

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDisplayZoomControls(false);//设置缩放工具不可见
        // This replaces the whole default user-agent string, so pages see only this value.
        webSettings.setUserAgentString("ANDROID_SELL_CARD_SDK");//自定义UA

        //移除系统注入的JS接口
        try {
            // These three names are removed one by one; if any of the calls throws, the reflective
            // fallback below repeats all three.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            try {
                // The reflective fallback looks up removeJavascriptInterface by name; any failure
                // here is swallowed.
                Method localMethod = webView.getClass().getMethod("removeJavascriptInterface");
                localMethod.invoke(webView, new Object[]{"searchBoxJavaBridge_"});
                localMethod.invoke(webView, new Object[]{"accessibility"});
                localMethod.invoke(webView, new Object[]{"accessibilityTraversal"});
            } catch (Throwable e1) {
                Log.e("", "");
            }
        }

        // The default handler receives bridge messages that no registered handler claims.
        webView.setDefaultHandler(new DefaultBridgeHandler());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts fall through to the platform's default behaviour.
                return super.onJsAlert(view, url, message, result);
            }
        });

        // Focus is requested so that the page's inputs can take keyboard input without a first tap
        // on the view.
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus(View.FOCUS_DOWN);
    }
}
