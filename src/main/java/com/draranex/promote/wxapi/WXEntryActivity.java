/*
 * Receives the results of WeChat payment and share requests. onCreate and onNewIntent both hand
 * the launching intent to the SDK's handleIntent, which calls back into onResp. A payment response
 * is passed back to the caller as a result code, any other response is shown as a toast, and the
 * activity then finishes.
 */
package com.draranex.promote.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        this.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String resultCode;
        // Stays as the shown message for share errors other than cancel, with the SDK's error text
        // appended.
        String shareMessage = "分享失败:"+ baseResp.errStr;

        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) { // 支付回调

            // Success maps to "1", user cancel to "3" and every other error to "2".
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    resultCode = "1";
                } break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    resultCode = "3";
                } break;
                default: {
                    resultCode = "2";
                }
            }

            Intent intent = new Intent();
            intent.putExtra("wechat_pay_result_code", resultCode);
            setResult(1, intent);

        } else { // 分享回调

            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    shareMessage = "分享成功";

                } break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    shareMessage = "用户取消操作";
                } break;
            }

            Toast.makeText(this, shareMessage, Toast.LENGTH_LONG).show();
        }

        // Runs after both branches, so each response closes the activity.
        finish();
    }

}
