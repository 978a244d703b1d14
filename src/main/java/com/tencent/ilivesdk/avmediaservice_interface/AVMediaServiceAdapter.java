/*
 * Lists what a host supplies to the media service: channel and push messaging, HTTP, data
 * reporting, login, downloading, logging, toasts, network state and beauty filtering. It also
 * provides app version and key, content and SDK type codes, and a JSON object of extra
 * configuration.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilivesdk.beautyfilterservice_interface.BeautyFilterServiceInterface;

import org.json.JSONObject;

public interface AVMediaServiceAdapter {
    ChannelInterface getChannel();
    PushReceiver getPushReceiver();
    HttpInterface getHttp();
    DataReportInterface getDataReport();
    LoginServiceInterface getLogin();
    DownLoaderInterface getDownLoader();
    String getAppVersion();
    String getAppKey();
    AppGeneralInfoService getAppInfo();
    int getContentType();
    LogInterface getLogger();
    ToastInterface getToast();
    BeautyFilterServiceInterface getBeautyFilter();
    JSONObject getExtraConfig();
    NetworkStateInterface getNetworkState();
    int getSdkType();
}
