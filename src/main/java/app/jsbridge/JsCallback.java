/*
 * Single-method interface, so a lambda can serve as the callback.
 */
package app.jsbridge;

/**
 * Answer of a bridge call: the data string goes back to the page that made the call.
 */
public interface JsCallback {
    void call(String data);
}
