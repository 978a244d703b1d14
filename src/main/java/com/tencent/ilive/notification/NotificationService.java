/*
 * Keeps the Android NotificationManager and a NotificationServiceAdapter for notification work.
 * attachContext must run before anything reads notificationManager, because it is the only place
 * that sets context and that field.
 */
package com.tencent.ilive.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.tencent.falco.base.libapi.notification.NotificationChannelConstant;
import com.tencent.falco.base.libapi.notification.NotificationInterface;
import com.tencent.falco.base.libapi.notification.NotificationServiceAdapter;

public class NotificationService implements NotificationInterface {
    public static final NotificationChannelConstant defaultChannel = NotificationChannelConstant.DEFAULT_CHANNEL;
    public Context context;
    public NotificationServiceAdapter adapter;
    public volatile boolean destroyed = false;

    public NotificationManager notificationManager;

    @Override
    public void attachContext(Context context) {
        this.context = context;
        // Looks the manager up from the given context. A null context throws NullPointerException
        // here and leaves notificationManager unset.
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void setAdapter(NotificationServiceAdapter adapter) {
        // Replaces any adapter set before; passing null is accepted and stored as is.
        this.adapter = adapter;
    }
    @Override
    public void onDestroy() {
    }
}
