package com.tencent.falco.base.qqsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.falco.base.libapi.qqsdk.QQBaseShareData;
import com.tencent.falco.base.libapi.qqsdk.QQLoginCallback;
import com.tencent.falco.base.libapi.qqsdk.QQSdkInterface;
import com.tencent.falco.base.libapi.qqsdk.QQShareListener;
import com.tencent.falco.base.libapi.qqsdk.QZoneBaseShareData;
import com.tencent.falco.base.libapi.qqsdk.QZoneShareListener;

/**
 * Stand-in for the QQ SDK service (the maker's wrapper of the QQ open SDK, which is not
 * available): it reports whether the QQ app is installed, and answers every login and share with
 * a failure, since no QQ sign-in can happen here.
 */
public class QQSdkImpl implements QQSdkInterface {
    public static final int ERR_NO_SDK = -1;
    public final QQSdkAdapter adapter;
    public Context context;

    public QQSdkImpl(QQSdkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void attachContext(Context c) {
        init(c);
    }

    @Override
    public boolean ca() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void login(QQLoginCallback callback) {
        callback.onFail(ERR_NO_SDK, "QQ SDK is not available, app id " + adapter.getAppId());
    }

    @Override
    public void share(Activity activity, QQBaseShareData shareData, QQShareListener listener) {
        listener.onFail(ERR_NO_SDK, "QQ SDK is not available");
    }

    @Override
    public void share(Activity activity, QZoneBaseShareData shareData, QZoneShareListener listener) {
        listener.onFail(ERR_NO_SDK, "QQ SDK is not available");
    }

    @Override
    public void onDestroy() {
    }
}
