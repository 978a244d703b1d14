/*
 * Creates the network state service and supplies an adapter that exposes only the logger, fetched
 * from the accessor each time getLogger is called. The service is returned through its
 * NetworkStateInterface type, which the build signature requires to be a ServiceBaseInterface.
 */
package com.tencent.livesdk.servicefactory.builder.network;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.network.NetworkStateAdapter;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.ilivesdk.network.NetworkService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class NetworkServiceBuilder implements BaseServiceBuilder {

  @Override
  public ServiceBaseInterface build(final ServiceAccessor accessor) {
    NetworkStateInterface nsi = new NetworkService();
    nsi.setAdapter(new NetworkStateAdapter() {
      @Override
      public LogInterface getLogger() {
        return accessor.getService(LogInterface.class);
      }
    });
    return nsi;
  }
}
