/*
 * Connects a page and the app so each can call the other's named handlers with JSON messages and
 * get one answer back. Page messages arrive through JsInterface and are parsed in
 * handleMessageFromPage. Each one either completes a pending callHandler callback or goes through
 * dispatchFromPage to a handler on the main thread. Everything outgoing is evaluated in the page
 * by sendToPage, which only works once BridgeWebViewClient has injected the script after a load.
 * release empties all shared state.
 */
package com.draranex.frame.base.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.jsbridge.JsCallback;

/**
 * WebView with a JS bridge between the page and named handlers.
 * <p>
 * Page to app: {@code AndroidBridge.send(json)} (the object added under {@link #JS_INTERFACE}), json being
 * {"handlerName":n,"data":d,"callbackId":id} for a call, or {"responseId":id,"responseData":d} for the
 * answer to one of our calls. The handler runs on the main thread; its callback answers the page with
 * {"responseId":id,"responseData":d}.
 * <p>
 * App to page: {@code WebViewJavascriptBridge._handleMessageFromNative(json)}, evaluated in the page.
 * The script that defines {@code WebViewJavascriptBridge} (registerHandler, callHandler) is put into each
 * page when it finishes loading; the page may wait for the "WebViewJavascriptBridgeReady" event.
 * <p>
 * {@link #dispatchFromPage} is the dispatch every page message goes through; a host can call it
 * directly with its own answer callback.
 */
public class BridgeWebView extends WebView {
    public static final String JS_INTERFACE = "AndroidBridge";

    /**
     * The window.WebViewJavascriptBridge check makes a repeat run on the same page a no-op, so
     * handlers and pending callbacks survive and the ready event fires once. A page message
     * without callbackId gets a reply that does nothing.
     */
    private static final String BRIDGE_JS = "(function(){" +
            "if(window.WebViewJavascriptBridge){return;}" +
            "var handlers={},callbacks={},uid=1;" +
            "function send(m){window." + JS_INTERFACE + ".send(JSON.stringify(m));}" +
            "window.WebViewJavascriptBridge={" +
            "registerHandler:function(n,h){handlers[n]=h;}," +
            "callHandler:function(n,d,cb){var m={handlerName:n,data:d};" +
            "if(cb){var id='js_cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}send(m);}," +
            "_handleMessageFromNative:function(m){" +
            "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}" +
            "var reply=function(){};" +
            "if(m.callbackId){var cid=m.callbackId;reply=function(d){send({responseId:cid,responseData:d});};}" +
            "var h=handlers[m.handlerName];if(h){h(m.data,reply);}}};" +
            "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');" +
            "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);" +
            "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Keyed by callbackId; an entry leaves only when the page answers that id, or on release.
     */
    private final Map<String, JsCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    /**
     * Bumped for each callHandler call that has a callback; the third such call gives an id like
     * java_cb_3_ followed by the millis.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(this), JS_INTERFACE);
        // Installs the wrapper with no outer client, so pages get the script even if the host
        // never sets a client.
        super.setWebViewClient(new BridgeWebViewClient(this, null));
    }

    /**
     * A client set from outside is wrapped, so the bridge script is still put into every page.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Each call replaces the previous wrapper, so only the latest outer client is forwarded
        // to.
        super.setWebViewClient(new BridgeWebViewClient(this, client));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored and leaves any handler already under that name; a non-null one
        // replaces it.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Calls the page's handler handlerName with data; callback, if any, gets the page's answer.
     */
    public void callHandler(String handlerName, String data, JsCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            // org.json removes the key for a null value, so the page then sees data as undefined.
            message.put("data", data);
            if (callback != null) {
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e("BridgeWebView", "callHandler", e);
            return;
        }
        sendToPage(message);
    }

    /**
     * A message from the page, in the form {@link JsInterface#send(String)} takes. Runs on the main
     * thread: handlers touch views.
     */
    private void handleMessageFromPage(String json) {
        // JavascriptInterface methods run on a WebView background thread, so the message is
        // re-posted to the main thread before any state is touched.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> handleMessageFromPage(json));
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            Log.e("BridgeWebView", "bad message: " + json);
            return;
        }
        String responseId = message.optString("responseId", "");
        // A non-empty responseId marks the page's answer to one of our calls; such a message never
        // reaches a handler.
        if (responseId.length() > 0) {
            // Removed before calling, so a repeated or unknown id is dropped and each callback
            // runs at most once.
            JsCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.call(valueOf(message, "responseData"));
            }
            return;
        }
        // A missing handlerName becomes the empty string, which falls to the default handler
        // unless one is registered under that name.
        String handlerName = message.optString("handlerName", "");
        String data = valueOf(message, "data");
        String callbackId = message.optString("callbackId", "");
        JsCallback function;
        if (callbackId.length() > 0) {
            function = responseData -> {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                } catch (JSONException e) {
                    return;
                }
                sendToPage(response);
            };
        } else {
            // With no callbackId nothing can answer the page; dispatchFromPage then hands the
            // handler a no-op callback instead of null.
            function = null;
        }
        dispatchFromPage(handlerName, data, function);
    }

    /**
     * Runs the handler the page named (or the default handler) with data; answer gets what the
     * handler answers. Messages from the page come through here, and so can a host's own.
     */
    public void dispatchFromPage(String handlerName, String data, JsCallback answer) {
        // Re-posts as well, since a host may call this from any thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> dispatchFromPage(handlerName, data, answer));
            return;
        }
        BridgeHandler handler = messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        // With neither a named nor a default handler, the message is dropped and the page never
        // gets an answer.
        if (handler != null) {
            handler.handler(data == null ? "" : data, answer != null ? answer : responseData -> {
            });
        }
    }

    private static String valueOf(JSONObject message, String key) {
        // isNull is true for a missing key and for JSON null, and both give null. Any other value
        // becomes text, so {"data":5} gives 5 and an object gives its JSON.
        if (message.isNull(key)) {
            return null;
        }
        return String.valueOf(message.opt(key));
    }

    private void sendToPage(JSONObject message) {
        // U+2028/2029 end a line inside a JS string literal.
        String json = message.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        // The && guard turns a send made before the script is injected into a silent no-op.
        String script = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative(" + json + ");";
        // WebView calls belong on the main thread, so from any other thread the script is posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    /**
     * Pending callHandler callbacks are discarded without being called, and queued dispatches and
     * sends are removed before they run.
     */
    public void release() {
        messageHandlers.clear();
        responseCallbacks.clear();
        defaultHandler = null;
        mainHandler.removeCallbacksAndMessages(null);
        removeJavascriptInterface(JS_INTERFACE);
    }

    /**
     * The object the page sees as window.AndroidBridge.
     */
    public static class JsInterface {
        private final BridgeWebView webView;

        JsInterface(BridgeWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void send(String json) {
            webView.handleMessageFromPage(json);
        }
    }

    /**
     * Puts the bridge script into each loaded page, and passes every call on to the client set from
     * outside.
     */
    static class BridgeWebViewClient extends WebViewClient {
        private final BridgeWebView webView;
        /**
         * May be null; every forward checks it, and only the methods overridden here reach it.
         */
        private final WebViewClient client;

        BridgeWebViewClient(BridgeWebView webView, WebViewClient client) {
            this.webView = webView;
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Without an outer client this is false, so the WebView loads every URL itself.
            return client != null && client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (client != null) {
                client.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Injected before the outer client is told, so its onPageFinished can already use
            // callHandler.
            webView.injectBridge();
            if (client != null) {
                client.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (client != null) {
                client.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (client != null) {
                client.onReceivedHttpError(view, request, errorResponse);
            }
        }
    }
}
