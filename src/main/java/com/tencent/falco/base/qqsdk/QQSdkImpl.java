/*
 * Wraps the QQ open SDK for login and for sharing to QQ and Qzone. init, or attachContext which
 * calls it, must run first: it stores the context and creates the Tencent instance from the
 * adapter's app id. isQQInstalled and both share methods use that instance. login signs in through
 * the sign-in service with the QQ platform number and passes the ticket's open id and access token
 * to the callback. Each share wraps the caller's listener in a UI listener that forwards
 * completion as onSucceed.
 */
package com.tencent.falco.base.qqsdk;

import android.app.Activity;
import android.content.Context;

import com.tencent.falco.base.libapi.qqsdk.QQBaseShareData;
import com.tencent.falco.base.libapi.qqsdk.QQLoginCallback;
import com.tencent.falco.base.libapi.qqsdk.QQLoginInfo;
import com.tencent.falco.base.libapi.qqsdk.QQSdkInterface;
import com.tencent.falco.base.libapi.qqsdk.QQShareListener;
import com.tencent.falco.base.libapi.qqsdk.QZoneBaseShareData;
import com.tencent.falco.base.libapi.qqsdk.QZoneShareListener;
import com.tencent.signin.SignInService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * The QQ SDK service: QQ's sign-in service authorises the user and hands back the QQ account's open
 * id and access token; shares go to QQ and Qzone through the QQ open SDK, whose answer reaches the
 * listener.
 */
public class QQSdkImpl implements QQSdkInterface {
    /** QQ's platform number, as the login requests carry it. */
    public static final int PLATFORM_QQ = 0;
    /**
     * Asked for the app id each time init runs; the id is not stored here.
     */
    public final QQSdkAdapter adapter;
    public Context context;
    /**
     * Null until init runs; a second init replaces it with a new instance.
     */
    public Tencent tencent;

    public QQSdkImpl(QQSdkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        tencent = Tencent.createInstance(adapter.getAppId(), context);
    }

    @Override
    public void attachContext(Context c) {
        init(c);
    }

    @Override
    public boolean isQQInstalled() {
        return tencent.isQQInstalled(context);
    }

    @Override
    public void login(QQLoginCallback callback) {
        // The sign-in call returns its ticket directly, so the callback runs on the calling thread
        // before login returns.
        SignInService.Ticket t = SignInService.signIn(context, PLATFORM_QQ);
        QQLoginInfo info = new QQLoginInfo();
        info.openId = t.openId;
        info.accessToken = t.accessToken;
        callback.onSuccess(info);
    }

    @Override
    public void share(Activity activity, QQBaseShareData shareData, final QQShareListener listener) {
        // The SDK's response object is dropped in onComplete; the caller only receives onSucceed.
        tencent.shareToQQ(activity, shareData.getBundle(), new IUiListener() {
            @Override
            public void onComplete(Object response) {
                listener.onSucceed();
            }
        });
    }

    @Override
    public void share(Activity activity, QZoneBaseShareData shareData, final QZoneShareListener listener) {
        tencent.shareToQzone(activity, shareData.getBundle(), new IUiListener() {
            @Override
            public void onComplete(Object response) {
                listener.onSucceed();
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
