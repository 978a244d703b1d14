/*
 * Makes an EChannelService and gives it an adapter whose getters each ask the accessor for a
 * service at call time, not references taken during build, so the channel uses whatever services
 * the accessor provides when it needs them. The channel key is the app's package name, and the
 * version code comes from the same app info service.
 */
package com.tencent.tencentlive.services.channel;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelServiceAdapter;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.wns.WnsInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Builds the app's own signalling channel; it reads its dependencies through the accessor on each
 * call.
 */
public class EChannelServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        EChannelService channelService = new EChannelService();
        // The anonymous adapter captures the accessor, which therefore has to stay usable for as
        // long as the channel service lives.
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
                // The key is worked out on each call as the app info service's package name, not a
                // stored string.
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
            public int getVersionCode() {
                return accessor.getService(AppGeneralInfoService.class).getVersionCode();
            }
        });
        return channelService;
    }
}
