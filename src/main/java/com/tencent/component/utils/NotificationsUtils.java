package com.tencent.component.utils;

import android.app.NotificationManager;
import android.content.Context;

/** Whether the user lets this app post notifications. */
public class NotificationsUtils {
    /** 1 when notifications are allowed, 0 when the user turned them off. */
    public static int getNotificationStatus(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm == null || nm.areNotificationsEnabled() ? 1 : 0;
    }
}
