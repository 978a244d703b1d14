package com.tencent.lcs.module.im;

import android.content.Context;
import android.util.Base64;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.utils.AppConfig;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.module.account.AccountCenter;

/**
 * The service's IM part: once the account has signed in, starts the IM SDK under the live SDK app
 * id and signs the account's uid in to it, with the account's a2 as the user signature.
 */
public class IMCenter implements RuntimeComponent {
    final String logTag = "lcsim_log";
    Context context;
    boolean sdkReady;

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
    }

    /** relogin false keeps an IM sign-in of the same uid that is already there. */
    public void login(boolean relogin) {
        AccountInfo info = LcsRuntime.getInstance().getService(AccountCenter.class).getInfo();
        String identifier = String.valueOf(info.getUid());
        if (!relogin && identifier.equals(TIMManager.getInstance().getLoginUser())) {
            LogUtil.info(logTag, "im already signed in");
            return;
        }
        synchronized (this) {
            if (!sdkReady) {
                sdkReady = TIMManager.getInstance().init(context, new TIMSdkConfig(AppConfig.getLiveSdkAppId()));
            }
        }
        byte[] a2 = info.getA2();
        TIMManager.getInstance().login(identifier,
                a2 == null ? null : Base64.encodeToString(a2, Base64.NO_WRAP), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.error(logTag, "im login failed: " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.info(logTag, "im login ok");
                    }
                });
    }
}
