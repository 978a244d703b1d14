/*
 * Assembles the music manager service with an adapter that reaches seven other services through
 * the accessor: downloader, music dub, HTTP, general app info, logger, login and toast. Each
 * getter resolves its service at call time instead of capturing it, so the manager gets whatever
 * instance the accessor holds at that moment.
 */
package com.tencent.livesdk.servicefactory.builder.musicmanager;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.music.MusicDubInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilivesdk.musicmanagerservice.MusicManagerService;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceAdapter;
import com.tencent.ilivesdk.musicservice_interface.MusicServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class MusicManagerBuilder implements BaseServiceBuilder {

  @Override
  public ServiceBaseInterface build(final ServiceAccessor accessor) {
    MusicManagerService service = new MusicManagerService();
    service.setAdapter(new MusicManagerServiceAdapter() {
      @Override
      public DownLoaderInterface getDownLoader() {
        return accessor.getService(DownLoaderInterface.class);
      }

      @Override
      public MusicDubInterface getMusicDub() {
        return accessor.getService(MusicServiceInterface.class);
      }

      @Override
      public HttpInterface getHttp() {
        return accessor.getService(HttpInterface.class);
      }

      @Override
      public AppGeneralInfoService getAppGeneralInfo() {
        return accessor.getService(AppGeneralInfoService.class);
      }

      @Override
      public LogInterface getLogger() {
        return accessor.getService(LogInterface.class);
      }

      @Override
      public LoginServiceInterface getLoginService() {
        return accessor.getService(LoginServiceInterface.class);
      }

      @Override
      public ToastInterface getToast() {
        return accessor.getService(ToastInterface.class);
      }
    });
    return service;
  }
}
