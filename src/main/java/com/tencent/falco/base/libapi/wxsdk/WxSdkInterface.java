/*
 * WeChat service. The two share overloads differ only in what they send: a regular share payload
 * or a mini program card. Each login, share and payment reports its result through its own
 * callback or listener.
 */
package com.tencent.falco.base.libapi.wxsdk;

import android.app.Activity;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * WeChat sign-in, sharing and payment.
 */
public interface WxSdkInterface extends ServiceBaseInterface {
    boolean isWxInstalled();

    String getAppId();

    void login(WxLoginCallback callback);

    /**
     * Drops the pending login callback.
     */
    void release();

    void share(Activity activity, WxShareType shareType, WxShareData shareData, WxShareListener listener);

    void share(Activity activity, WxShareType shareType, WxMiniProgramData data, WxShareListener listener);

    void pay(WxPayData payData, WxPayListener listener);
}
