/*
 * Wipes every WebView cookie through the process-wide CookieManager.
 */
package app.session;

import android.webkit.CookieManager;

/**
 * The login session of the web pages. Clearing it after the stored users are cleared drops the
 * cookies, so the next page starts signed out.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public final void clear() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Null callback: removal runs without reporting back; flush then writes the emptied store
        // to disk.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
