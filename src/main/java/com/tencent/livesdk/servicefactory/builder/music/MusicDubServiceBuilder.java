/*
 * Builds the music dub service and attaches an adapter whose only dependency is the logger. The
 * logger is looked up through the accessor on each getLogger call, so this builder can run before
 * the log service is built.
 */
package com.tencent.livesdk.servicefactory.builder.music;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.musicservice.MusicDubService;
import com.tencent.ilivesdk.musicservice_interface.MusicDubAdapter;
import com.tencent.ilivesdk.musicservice_interface.MusicServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class MusicDubServiceBuilder implements BaseServiceBuilder {

  @Override
  public ServiceBaseInterface build(final ServiceAccessor accessor) {
    MusicServiceInterface msi = new MusicDubService();
    msi.setAdapter(new MusicDubAdapter() {

      @Override
      public LogInterface getLogger() {
        return accessor.getService(LogInterface.class);
      }
    });
    return msi;
  }
}
