/*
 * Builds the pendant component and wires it to an adapter that answers each request from a
 * service. The user and room IDs come from the room service's live info, the web service from the
 * room accessor and the login service from the user accessor. All the other services come from the
 * app accessor. build first stores the room service in a field, so the ID getters reach live info
 * through that stored reference; a later build call replaces it.
 */
package com.tencent.ilive.components.pendantcomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowConfigServiceInterface;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowPermissionInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkEventInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.web.WebInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.pendantcomponent.PendantComponentImpl;
import com.tencent.ilive.pendantcomponent_interface.PendantComponent;
import com.tencent.ilive.pendantcomponent_interface.PendantComponentAdapter;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;

public class PendantCreateBuilder extends BaseComponentBuilder {

    /**
     * Set by initRoomService at the start of build and read by the adapter's ID getters whenever
     * they run, not when the adapter is created.
     */
    private RoomServiceInterface roomService;

    @Override
    public Object build() {
        // This must run before the adapter is handed out, because getUserId and getRoomId
        // dereference roomService without a null check.
        initRoomService();
        PendantComponent component = new PendantComponentImpl();
        component.setAdapter(new PendantComponentAdapter() {
            @Override
            public long getUserId() {
                // Reads the live info on every call, so it returns whichever user the room service
                // holds at that time; a null live info or userInfo throws here.
                return roomService.getLiveInfo().userInfo.uid;
            }

            @Override
            public FloatWindowPermissionInterface getFloatWindowPermission() {
                return getAppAccessor().getService(FloatWindowPermissionInterface.class);
            }

            @Override
            public HostProxyInterface getHostProxy() {
                return getAppAccessor().getService(HostProxyInterface.class);
            }

            @Override
            public WebInterface getWeb() {
                // The web service is resolved at room scope, unlike the app-scoped services around
                // it.
                return PendantCreateBuilder.this.getRoomAccessor().getService(WebInterface.class);
            }

            @Override
            public FloatWindowConfigServiceInterface getFloatWindowConfig() {
                return getAppAccessor().getService(FloatWindowConfigServiceInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                // The login service is the only one taken from the user-scoped accessor.
                return getUserServiceAccessor().getService(LoginServiceInterface.class);
            }

            @Override
            public DataReportInterface getReporter() {
                return getAppAccessor().getService(DataReportInterface.class);
            }

            @Override
            public long getRoomId() {
                // Like getUserId, this goes through the stored room service on each call and needs
                // a non-null roomInfo.
                return roomService.getLiveInfo().roomInfo.roomId;
            }

            @Override
            public ToastInterface getToast() {
                return getAppAccessor().getService(ToastInterface.class);
            }

            @Override
            public SdkEventInterface getSdkEvent() {
                // The SDK event object is reached through the host proxy rather than looked up as
                // a service of its own.
                return getAppAccessor().getService(HostProxyInterface.class).getSdkEvent();
            }
        });
        return component;
    }

    private void initRoomService() {
        // Looks up the room service once per build.
        roomService = getRoomAccessor().getService(RoomServiceInterface.class);
    }

}
