/*
 * Builds the live protocol component and gives it an adapter that answers each question when
 * asked, reading the current start-live room info, login info or app services at that moment
 * instead of copying values at build time. Only the start-live service is resolved once, in build,
 * and kept in a field the adapter reads later, so build must run before any adapter method is
 * called.
 */
package com.tencent.ilive.components.liveprotocolcomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.liveprotocolcomponent.LiveProtocolComponentImpl;
import com.tencent.ilive.liveprotocolcomponent_interface.LiveProtocolComponent;
import com.tencent.ilive.liveprotocolcomponent_interface.LiveProtocolComponentAdapter;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;

public class LiveProtocolCreateBuilder extends BaseComponentBuilder {
    public StartLiveServiceInterface startLiveService;

    @Override
    public Object build() {
        startLiveService = getUserServiceAccessor().getService(StartLiveServiceInterface.class);
        LiveProtocolComponent component = new LiveProtocolComponentImpl();
        component.setAdapter(new LiveProtocolComponentAdapter() {
            @Override
            public String getUrl() {
                // The URL comes from live config under the key live_protocol_url, with the
                // hard-coded agreement page as the fallback when that key has no value.
                return getAppAccessor().getService(LiveConfigServiceInterface.class).getString("live_protocol_url", "https://live.example/base/h5/agreement.html");
            }

            @Override
            public String getProgramId() {
                // With no apply-room info yet, the program id is an empty string, and getRoomId
                // below likewise falls back to 0.
                if (null != startLiveService.getLiveApplyRoomInfo()) {
                    return startLiveService.getLiveApplyRoomInfo().programId;
                }
                return "";
            }

            @Override
            public DataReportInterface getDataReport() {
                return getAppAccessor().getService(DataReportInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public long getRoomId() {
                if (null != startLiveService.getLiveApplyRoomInfo()) {
                    return startLiveService.getLiveApplyRoomInfo().roomId;
                }
                return 0;
            }

            @Override
            public long getUid() {
                LoginInfo lg = getUserServiceAccessor().getService(LoginServiceInterface.class).getLoginInfo();
                // A null login info gives uid 0 instead of an exception.
                return lg != null ? lg.uid : 0;
            }
        });
        return component;
    }
}
