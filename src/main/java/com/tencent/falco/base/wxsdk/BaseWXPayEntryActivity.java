/*
 * Receives WeChat's payment result. onCreate and onNewIntent hand the launching intent to the
 * WeChat API, which calls onResp with the result. onResp rebroadcasts the error code and message
 * inside this app and closes the activity; requests from WeChat are ignored.
 */
package com.tencent.falco.base.wxsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity WeChat opens with a payment result; the result goes to WxSdkImpl's pay receiver
 * inside this app, then the activity closes.
 */
public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WxSdkConfig.appId must already be set by the WeChat service, because the API is created
        // from it here.
        wxApi = WXAPIFactory.createWXAPI(this, WxSdkConfig.appId);
        if (!wxApi.handleIntent(getIntent(), this)) {
            // An intent the WeChat API cannot handle carries no result, so the activity closes
            // rather than staying open empty.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent() in step with the latest launch when this
        // instance is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent("com.tencent.livesdk.pay.action.WEIXIN_CALLBACK");
        // Restricting the broadcast to this package means only receivers in this app get the
        // payment result.
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("errMsg", resp.errStr);
        sendBroadcast(intent);
        finish();
    }
}
