package com.tencent.falco.base.libapi.notification;

/**
 * What the notification service may ask of the host; nothing so far.
 */
public interface NotificationServiceAdapter {
}
