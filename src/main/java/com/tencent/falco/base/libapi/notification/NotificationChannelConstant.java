package com.tencent.falco.base.libapi.notification;

/**
 * The notification channels the SDK posts to.
 */
public enum NotificationChannelConstant {
    DEFAULT_CHANNEL
}
