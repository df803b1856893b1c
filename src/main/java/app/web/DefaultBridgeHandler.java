/*
 * Logs unmatched bridge data under the BridgeWebView tag; a null callback means the page gets
 * nothing back.
 */
package app.web;

import android.util.Log;

import com.draranex.frame.base.web.BridgeHandler;

import app.jsbridge.JsCallback;

/**
 * Takes the messages no registered handler asked for; the page gets an empty answer.
 */
public class DefaultBridgeHandler implements BridgeHandler {

    @Override
    public void handler(String data, JsCallback function) {
        Log.w("BridgeWebView", "no handler for message: " + data);
        if (function != null) {
            function.call("");
        }
    }
}
