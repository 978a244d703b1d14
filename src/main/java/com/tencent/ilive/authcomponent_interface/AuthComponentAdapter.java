/*
 * Services the host app supplies to the auth component: a logger, a numeric app id passed to face
 * verification, QQ login, and face verification whose outcome comes back through
 * FaceVerifyCallback.
 */
package com.tencent.ilive.authcomponent_interface;

import android.content.Context;

import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * 实名认证的适配器
 */
public interface AuthComponentAdapter {

    LogInterface getLogger();

    long getAppId();

    void loginConnectQQ(QQConnectLoginCallback callback);

    boolean startFaceVerify(Context context, String faceId, String orderNo, String nonce, String appId, String sign, FaceVerifyCallback callback);

    interface QQConnectLoginCallback {

    }

    interface FaceVerifyCallback {
        void onSucceed();

        void onFailed(String errCode, String errMsg);
    }
}
