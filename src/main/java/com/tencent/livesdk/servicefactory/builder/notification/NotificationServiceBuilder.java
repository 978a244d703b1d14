/*
 * Creates the notification service and sets an adapter that overrides no methods, so the service
 * gets only what NotificationServiceAdapter itself provides. The accessor is not consulted, so
 * this service draws on no other registered services.
 */
package com.tencent.livesdk.servicefactory.builder.notification;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.notification.NotificationInterface;
import com.tencent.falco.base.libapi.notification.NotificationServiceAdapter;
import com.tencent.ilive.notification.NotificationService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class NotificationServiceBuilder implements BaseServiceBuilder {

  @Override
  public ServiceBaseInterface build(final ServiceAccessor accessor) {
    NotificationInterface ni = new NotificationService();
    ni.setAdapter(new NotificationServiceAdapter() {
    });
    return ni;
  }
}
