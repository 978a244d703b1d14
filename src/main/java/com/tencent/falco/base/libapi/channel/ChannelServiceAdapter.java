/*
 * Host-side dependencies a channel implementation reads: channel key, WnsInterface service, app
 * info, logger, toast and app version code.
 */
package com.tencent.falco.base.libapi.channel;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.wns.WnsInterface;

public interface ChannelServiceAdapter {
    String getChannelKey();
    WnsInterface getWns();
    AppGeneralInfoService getAppInfo();
    LogInterface getLogger();
    ToastInterface getToast();
    int getVersionCode();
}
