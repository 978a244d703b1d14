/*
 * Creates the screen recording service and attaches an adapter that gives it the toast and logger
 * services. The adapter goes in through setServiceAdapter, and each getter asks the accessor
 * afresh, so the record service uses whichever toast and log instances are registered at the
 * moment it shows a message or logs.
 */
package com.tencent.livesdk.servicefactory.builder.recordscreen;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilivesdk.recordservice.RecordScreenService;
import com.tencent.ilivesdk.recordservice_interface.RecordServiceAdapter;
import com.tencent.ilivesdk.recordservice_interface.RecordServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class RecordScreenServiceBuilder implements BaseServiceBuilder {
  @Override
  public ServiceBaseInterface build(final ServiceAccessor accessor) {
    RecordServiceInterface rsi = new RecordScreenService();
    rsi.setServiceAdapter(new RecordServiceAdapter() {
      @Override
      public ToastInterface getToast() {
        return accessor.getService(ToastInterface.class);
      }

      @Override
      public LogInterface getLogger() {
        return accessor.getService(LogInterface.class);
      }
    });
    return rsi;
  }
}
