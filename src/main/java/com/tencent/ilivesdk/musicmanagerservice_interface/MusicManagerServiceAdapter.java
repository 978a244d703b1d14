/*
 * Collects the platform services a music manager implementation draws on, one getter each:
 * downloading, dubbing, HTTP, general app information, logging, login and toasts. The
 * implementation receives them through this adapter instead of constructing them itself.
 */
package com.tencent.ilivesdk.musicmanagerservice_interface;

import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.music.MusicDubInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;

public interface MusicManagerServiceAdapter {
    DownLoaderInterface getDownLoader();

    MusicDubInterface getMusicDub();

    HttpInterface getHttp();

    AppGeneralInfoService getAppGeneralInfo();

    LogInterface getLogger();

    LoginServiceInterface getLoginService();

    ToastInterface getToast();
}
