/*
 * Logs each kickout message and pushes it to every client process as a PUSH_KICKOUT bundle, with
 * the message under KEY_KICKOUT_MSG.
 */
package com.tencent.lcs.module.kickout;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.lcs.core.LcsRuntime;

/** The service's kickout: tells the clients that this device was signed out. */
public class KickoutCenter implements RuntimeComponent {

    public static final int PUSH_KICKOUT = 20;
    public static final String KEY_KICKOUT_MSG = "KEY_KICKOUT_MSG";

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    public void handle(String msg) {
        LogUtil.error("lcskickout_log", "kickout: " + msg);
        Bundle b = new Bundle();
        b.putString(KEY_KICKOUT_MSG, msg);
        // A null target process name sends the push to every client through the runtime's push
        // target.
        LcsRuntime.getInstance().push(null, PUSH_KICKOUT, b);
    }
}
