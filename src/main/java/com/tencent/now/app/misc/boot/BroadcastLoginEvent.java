/*
 * Event carrying whether the broadcast-triggered login succeeded, plus an optional intent.
 */
package com.tencent.now.app.misc.boot;

import android.content.Intent;

public class BroadcastLoginEvent {
    public boolean success;
    public Intent intent;

    public BroadcastLoginEvent(boolean success, Intent intent) {
        this.success = success;
        this.intent = intent;
    }
}
