/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask (alipaysdk-android, not available here).
 * It reaches no Alipay app or server: authV2 answers "not authorised" (resultStatus 4000, empty result)
 * unless a test has set another answer with setAnswer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity, authInfo and isShowLoading are ignored, and authV2 returns at once: a copy of the
 * set answer, or the fixed 4000 result.
 */
public class AuthTask {
    private static Map<String, String> answer;

    public AuthTask(Activity activity) {
    }

    /**
     * For tests only: the next answers of authV2 (null restores "not authorised").
     */
    public static synchronized void setAnswer(Map<String, String> result) {
        answer = result;
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        synchronized (AuthTask.class) {
            if (answer != null) {
                return new HashMap<>(answer);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "未授权");
        result.put("result", "");
        return result;
    }
}
