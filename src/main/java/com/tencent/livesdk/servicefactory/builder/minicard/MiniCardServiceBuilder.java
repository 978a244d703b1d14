/*
 * Creates the mini card service and gives it an adapter that fetches the channel and the logger
 * from the shared service accessor. The adapter looks each service up when its getter is called
 * rather than while building, so those services only need to be registered by the time the mini
 * card service first asks for them.
 */
package com.tencent.livesdk.servicefactory.builder.minicard;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.minicardservice.impl.MiniCardService;
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceAdapter;
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class MiniCardServiceBuilder implements BaseServiceBuilder {
  @Override
  public ServiceBaseInterface build(final ServiceAccessor accessor) {
    MiniCardServiceInterface mcsi = new MiniCardService();
    mcsi.setAdapter(new MiniCardServiceAdapter() {
      @Override
      public ChannelInterface getChannel() {
        return accessor.getService(ChannelInterface.class);
      }

      @Override
      public LogInterface getLogger() {
        return accessor.getService(LogInterface.class);
      }
    });
    return mcsi;
  }
}
