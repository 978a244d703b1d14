package com.tencent.lcs.module.csc;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

/**
 * The service's server-config part. The settings come with the login's biz answer, which reaches
 * the clients in the account bundle (KEY_ACCOUNT_BIZDATA); the service side only notes its arrival.
 */
public class CscCenter implements RuntimeComponent {
    final String logTag = "lcscsc_log";

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    public void handleLoginSuccess(byte[] bizRsp) {
        LogUtil.info(logTag, "login biz answer " + (bizRsp == null ? 0 : bizRsp.length) + " bytes");
    }
}
