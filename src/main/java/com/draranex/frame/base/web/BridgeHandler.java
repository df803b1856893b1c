/*
 * Implemented once per handler name on BridgeWebView; dispatchFromPage calls it on the main
 * thread.
 */
package com.draranex.frame.base.web;

import app.jsbridge.JsCallback;

/**
 * Handles one message from the page. function sends the answer back to the page.
 */
public interface BridgeHandler {
    void handler(String data, JsCallback function);
}
