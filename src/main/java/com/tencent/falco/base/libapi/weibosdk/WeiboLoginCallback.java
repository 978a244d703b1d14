/*
 * Result of a Weibo login: the account info, or an error code and message.
 */
package com.tencent.falco.base.libapi.weibosdk;

public interface WeiboLoginCallback {
    void onSuccess(WeiboLoginInfo info);

    void onFail(int errCode, String errMsg);
}
