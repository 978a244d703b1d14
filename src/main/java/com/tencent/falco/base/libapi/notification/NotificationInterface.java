/*
 * Notification service; its only call of its own hands it the host's adapter.
 */
package com.tencent.falco.base.libapi.notification;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface NotificationInterface extends ServiceBaseInterface {
    void setAdapter(NotificationServiceAdapter adapter);
}
