package com.tencent.lcs.module.event;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.lcs.core.LcsRuntime;

/**
 * Hands the service's named events to a client process, as pushes of their own kind (the client's
 * push listeners get them, the event name under KEY_IPC_EVENT_NAME).
 */
public class IPCEventCenter implements RuntimeComponent {
    public static final int PUSH_IPC_EVENT = 30;
    public static final String KEY_EVENT_NAME = "KEY_IPC_EVENT_NAME";

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    public void post(String targetProcessName, String eventName, Bundle data) {
        Bundle b = data == null ? new Bundle() : new Bundle(data);
        b.putString(KEY_EVENT_NAME, eventName);
        LcsRuntime.getInstance().push(targetProcessName, PUSH_IPC_EVENT, b);
    }
}
