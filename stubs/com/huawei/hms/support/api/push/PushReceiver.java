// Stand-in for the Huawei push SDK's receiver base (com.huawei.hms.support.api.push.PushReceiver).
// Huawei's push service is not on this machine, so no push intent ever reaches it.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }
}
