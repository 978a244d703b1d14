/*
 * Creates the signalling channel service and gives it an adapter that fetches WNS, app
 * information, logging and toast services from the shared ServiceAccessor on demand.
 */
package com.tencent.livesdk.servicefactory.builder.channel;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelServiceAdapter;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.wns.WnsInterface;
import com.tencent.ilivesdk.channelservice.ChannelService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class ChannelServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        //信令通道基础服务
        ChannelService channelService = new ChannelService();
        // Each getter does a fresh accessor lookup, so none of these services has to exist when
        // build runs, only when the channel service first asks for it.
        channelService.setAdapter(new ChannelServiceAdapter() {

            @Override
            public WnsInterface getWns() {
                return accessor.getService(WnsInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return accessor.getService(AppGeneralInfoService.class);
            }

            @Override
            public String getChannelKey() {
                // The channel key is the host app's package name, so apps with different package
                // names get different keys. This key and the version code below are both read from
                // AppGeneralInfoService.
                return accessor.getService(AppGeneralInfoService.class).getPackageName();
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public ToastInterface getToast() {
                return accessor.getService(ToastInterface.class);
            }

            @Override
            public int getVersionCode(){
                return accessor.getService(AppGeneralInfoService.class).getVersionCode();
            }
        });
        return channelService;
    }
}
