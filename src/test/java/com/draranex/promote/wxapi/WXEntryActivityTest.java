/*
 * Starts the app's WeChat callback activity with an intent built as WeChat sends it, then reads
 * what the activity did with the response. answer fills in a response object, lets the SDK write
 * it into the extras and adds the message extras. It then expects the activity to finish during
 * setup. The tests check the pay result handed back and the toast shown after a share.
 */
package com.draranex.promote.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J32: WeChat's callback screen, started as WeChat starts it with a response the SDK wrote. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Each call builds and starts a new activity, so the results are read from the instance it
     * returns.
     */
    private static WXEntryActivity answer(BaseResp resp, int errCode, String errStr) {
        resp.errCode = errCode;
        resp.errStr = errStr;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Application app = RuntimeEnvironment.getApplication();
        String content = "weixin://sendresp?appid=" + app.getPackageName();
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", b.a(content, Build.SDK_INT, "com.tencent.mm"));
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The activity must close itself right after handling the response, leaving no screen of
        // its own open.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void payResultGoesBackWithCode1AndOkCancelOtherAs132() {
        // OK maps to "1", user cancel to "3" and a general error to "2", while the activity's own
        // result code stays 1 in every case.
        int[] errCodes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        String[] results = {"1", "3", "2"};
        for (int i = 0; i < errCodes.length; i++) {
            WXEntryActivity a = answer(new PayResp(), errCodes[i], null);
            assertEquals(1, shadowOf(a).getResultCode());
            assertEquals(results[i], shadowOf(a).getResultIntent().getStringExtra("wechat_pay_result_code"));
        }
    }

    @Test
    public void shareResultIsToasted() {
        answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("用户取消操作", ShadowToast.getTextOfLatestToast());
        // A failed send puts the error text after a colon in the toast; OK and cancel show fixed
        // texts.
        answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_SENT_FAILED, "网络错误");
        assertEquals("分享失败:网络错误", ShadowToast.getTextOfLatestToast());
    }
}
