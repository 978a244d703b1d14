package com.tencent.falco.base.libapi.qqsdk;

import android.app.Activity;
import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * QQ sign-in and sharing to QQ and Qzone.
 */
public interface QQSdkInterface extends ServiceBaseInterface {
    void init(Context context);

    void login(QQLoginCallback callback);

    /**
     * Whether the QQ app is installed.
     */
    boolean isQQInstalled();

    void share(Activity activity, QQBaseShareData shareData, QQShareListener listener);

    void share(Activity activity, QZoneBaseShareData shareData, QZoneShareListener listener);
}
