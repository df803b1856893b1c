/*
 * Drives BridgeWebView's JSON message exchange from both ends without a real page. Messages from
 * the page go through the registered JsInterface's send. Messages to the page are read back from
 * the last JavaScript the shadow WebView evaluated. A call to a handler carries data and an
 * optional callbackId, and its answer returns as responseId and responseData. Calls made by the
 * app get a callbackId that the page answers once. Each send is followed by idling the main
 * looper, because dispatch is posted there.
 */
package com.draranex.frame.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.web.DefaultBridgeHandler;

/** The page <-> app message protocol every handler of the web screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {
    private final BridgeWebView web = new BridgeWebView(RuntimeEnvironment.getApplication());

    /**
     * Uses the same entry point the page script calls. The cast works because the view registers a
     * JsInterface under JS_INTERFACE.
     */
    private void fromPage(String json) {
        ((BridgeWebView.JsInterface) shadowOf((WebView) web).getJavascriptInterface(BridgeWebView.JS_INTERFACE)).send(json);
        // Handlers run only after the main looper drains.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message last sent to the page, as the JSON passed to _handleMessageFromNative. */
    private JSONObject toPage() throws Exception {
        String js = shadowOf((WebView) web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative("));
        // Takes the text between the first '(' and the last ')', so brackets inside the JSON
        // payload do not cut it short.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    @Test
    public void pageCallReachesHandlerAndItsAnswerGoesBackUnderTheCallbackId() throws Exception {
        List<String> got = new ArrayList<>();
        web.registerHandler("didLogin", (data, function) -> {
            got.add(data);
            // Calling the supplied function sends the answer back, tagged with the incoming
            // callbackId.
            function.call("eyJyZXN1bHQiOiIxIn0=");
        });
        fromPage("{\"handlerName\":\"didLogin\",\"data\":\"e30=\",\"callbackId\":\"cb_1\"}");
        assertEquals("e30=", got.get(0));
        JSONObject answer = toPage();
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals("eyJyZXN1bHQiOiIxIn0=", answer.getString("responseData"));

        // without a callback id the handler still runs, and nothing is sent back; absent data is ""
        String before = shadowOf((WebView) web).getLastEvaluatedJavascript();
        fromPage("{\"handlerName\":\"didLogin\"}");
        assertEquals("", got.get(1));
        // The last evaluated script is unchanged, which shows that no reply was sent to the page.
        assertEquals(before, shadowOf((WebView) web).getLastEvaluatedJavascript());
    }

    @Test
    public void unknownHandlerGoesToDefaultWhichAnswersEmpty() throws Exception {
        web.setDefaultHandler(new DefaultBridgeHandler());
        fromPage("{\"handlerName\":\"nope\",\"data\":\"x\",\"callbackId\":\"cb_2\"}");
        assertEquals("", toPage().getString("responseData"));
        // Input that is not JSON sends nothing new, so the last message to the page is still the
        // reply to cb_2.
        fromPage("not json");
        assertEquals("cb_2", toPage().getString("responseId"));
    }

    @Test
    public void appCallToPageAndThePageAnswer() throws Exception {
        List<String> answers = new ArrayList<>();
        web.callHandler("onPhoto", "ZGF0YQ==", answers::add);
        JSONObject call = toPage();
        assertEquals("onPhoto", call.getString("handlerName"));
        assertEquals("ZGF0YQ==", call.getString("data"));
        String id = call.getString("callbackId");
        fromPage("{\"responseId\":\"" + id + "\",\"responseData\":\"ok\"}");
        // The second answer under the same id does not reach the callback, so answers holds only
        // the first.
        fromPage("{\"responseId\":\"" + id + "\",\"responseData\":\"again\"}");
        assertEquals(List.of("ok"), answers);

        web.callHandler("goBack", null, null);
        // With null data and no callback, the message carries a JSON null for data and has no
        // callbackId field.
        assertTrue(toPage().isNull("data"));
        assertTrue(!toPage().has("callbackId"));
    }

    @Test
    public void bridgeScriptIsPutIntoEachPageAndOutsideClientStillCalled() {
        List<String> finished = new ArrayList<>();
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                finished.add(url);
            }
        });
        WebViewClient client = shadowOf((WebView) web).getWebViewClient();
        // Calls the client the view actually installed. It still forwards to the outside client
        // set above while adding its own page-load work.
        client.onPageStarted(web, "https://portal.example/", (Bitmap) null);
        client.onPageFinished(web, "https://portal.example/");
        assertEquals(List.of("https://portal.example/"), finished);
        String js = shadowOf((WebView) web).getLastEvaluatedJavascript();
        // After a page finishes, the evaluated script defines the page-side bridge object, which
        // posts through AndroidBridge.send.
        assertTrue(js.contains("window.WebViewJavascriptBridge={") && js.contains("AndroidBridge.send"));
    }

    @Test
    public void releaseDropsHandlers() {
        List<String> got = new ArrayList<>();
        web.registerHandler("h", (data, function) -> got.add(data));
        web.release();
        // After release, dispatchFromPage finds no handler, and the JS interface is gone, so the
        // page can no longer call in.
        web.dispatchFromPage("h", "x", null);
        assertTrue(got.isEmpty());
        assertNull(shadowOf((WebView) web).getJavascriptInterface(BridgeWebView.JS_INTERFACE));
    }
}
