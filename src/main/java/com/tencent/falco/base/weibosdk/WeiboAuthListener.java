/*
 * Adapts Weibo SDK auth results to a WeiboLoginCallback. Cancel and failure report code -1 with a
 * fixed message. Success first reports the login info built by weiboSdk, then persists the token
 * through it, so both fields must be set before the SDK calls back.
 */
package com.tencent.falco.base.weibosdk;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.tencent.falco.base.libapi.weibosdk.WeiboLoginCallback;

public class WeiboAuthListener implements WbAuthListener {
    public WeiboLoginCallback callback;
    public WeiboSdkImpl weiboSdk;

    @Override
    public void cancel() {
        callback.onFail(-1, "已取消");
    }

    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
        callback.onFail(-1, "授权失败");
    }

    @Override
    public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
        callback.onSuccess(weiboSdk.buildLoginInfo(oauth2AccessToken));
        weiboSdk.saveToken(oauth2AccessToken);
    }
}
