/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaysdk-android, not available here).
 * It reaches no Alipay app or server: payV2 answers "not paid" (resultStatus 4000, empty result)
 * unless a test has set another answer with setAnswer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity, orderInfo and isShowPayLoading are ignored, and payV2 returns at once: a copy of
 * the set answer, or the fixed 4000 result.
 */
public class PayTask {
    private static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the next answers of payV2 (null restores "not paid").
     */
    public static synchronized void setAnswer(Map<String, String> result) {
        answer = result;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            if (answer != null) {
                return new HashMap<>(answer);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "未支付");
        result.put("result", "");
        return result;
    }
}
