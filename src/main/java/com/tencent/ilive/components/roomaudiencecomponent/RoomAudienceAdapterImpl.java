/*
 * Connects the room audience service to the audience UI. It forwards list and rank queries to the
 * service and converts each server user record into a UI user record. Results and errors go back
 * through the UI callbacks, and user enter, exit and rank events are translated the same way. The
 * service is fetched once in the constructor and shared by every call. The logger and reporter are
 * looked up from the app accessor each time they are used.
 */
package com.tencent.ilive.components.roomaudiencecomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.uicomponent.roomswitchui_interface.PanConfig;
import com.tencent.ilive.uicomponent.roomswitchui_interface.RoomAudienceAdapter;
import com.tencent.ilive.uicomponent.roomswitchui_interface.UserUI;
import com.tencent.ilivesdk.roomaudienceservice_interface.ICallback;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceInterface;
import com.tencent.ilivesdk.roomaudienceservice_interface.UserServer;
import com.tencent.livesdk.servicefactory.ServiceAccessorConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RoomAudienceAdapterImpl implements RoomAudienceAdapter {

    /**
     * Kept so the app-scoped logger and reporter can be looked up on demand.
     */
    private ServiceAccessorConfig config;
    private final RoomAudienceServiceInterface audienceService;


    public RoomAudienceAdapterImpl(ServiceAccessorConfig config) {
        super();
        this.config = config;
        // The service is resolved once here, so every query, listener registration and release
        // goes to the same instance.
        this.audienceService = config.getRoomAccessor().getService(RoomAudienceServiceInterface.class);
    }

    @Override
    public void release() {
        // Forwards teardown to the shared service; the field still points to it afterwards.
        audienceService.onDestroy();
    }

    @Override
    public PanConfig getPanConfig() {
        // Each call returns a new PanConfig; this local shadows the config field.
        PanConfig config = new PanConfig();
        config.title = "";
        return config;
    }

    @Override
    public DataReportInterface getReporter() {
        return config.getAppAccessor().getService(DataReportInterface.class);
    }

    @Override
    public LogInterface getLogger() {
        return config.getAppAccessor().getService(LogInterface.class);
    }

    /**
     * Copies the server fields one to one and leaves isRank at its default; the rank paths set it
     * afterwards.
     */
    private static UserUI toUserUI(UserServer userServer) {
        final UserUI userUI = new UserUI();
        userUI.uid = userServer.uid;
        userUI.nickName = userServer.nickName;
        userUI.headUrl = userServer.headUrl;
        userUI.gender = userServer.gender;
        userUI.explicitUid = userServer.explicitUid;
        userUI.clientType = userServer.clientType;
        userUI.richLevel = userServer.richLevel;
        userUI.fansLevel = userServer.fansLevel;
        userUI.signature = userServer.signature;
        userUI.badgeUrl = userServer.badgeUrl;
        userUI.extraInfo = userServer.extraInfo;
        System.currentTimeMillis();
        // Every converted user is marked online, including the user handed to onUserLeave.
        userUI.isOnline = true;
        return userUI;
    }

    @Override
    public void requestUserList(long roomId, int index, final ISeverUIBack callback) {
        // roomId and index are passed to the service unchanged.
        audienceService.queryUserList(roomId, index, new ICallback() {
            @Override
            public void onSuccess(List<UserServer> userInfoExtList, boolean hasMore, int totalCount) {
                logDebug("query success...");
                List<UserUI> userUIList = new ArrayList<>();
                // An empty result list produces an empty UI list, which is still delivered through
                // onResult.
                for (UserServer info : userInfoExtList) {
                    userUIList.add(RoomAudienceAdapterImpl.toUserUI(info));
                }
                // The UI callback gets the negation of hasMore. For example, a final page with
                // hasMore false is reported as true.
                callback.onResult(userUIList, !hasMore, totalCount);
            }

            @Override
            public void onFail(int code, String msg) {
                logDebug("error, queryUserList: " + code + ", " + msg);
                callback.onError(code, msg);
            }
        });
    }

    @Override
    public void requestRankUsers(long roomId, long scene, final ISeverUIBack callback) {
        // Same flow as requestUserList, but it queries by scene, and each converted user is
        // flagged as a rank entry.
        audienceService.queryRankList(roomId, scene, new ICallback() {
            @Override
            public void onSuccess(List<UserServer> userInfoExtList, boolean hasMore, int totalCount) {
                logDebug("query rank list success...");
                List<UserUI> uiList = new LinkedList<>();
                for (UserServer ext : userInfoExtList) {
                    UserUI userUI = RoomAudienceAdapterImpl.toUserUI(ext);
                    userUI.isRank = true;
                    uiList.add(userUI);
                }
                // As with the plain list, hasMore is negated before it reaches the UI.
                callback.onResult(uiList, !hasMore, totalCount);
            }

            @Override
            public void onFail(int code, String msg) {
                logDebug("error, queryRankUserList: " + code + ", " + msg);
                callback.onError(code, msg);
            }
        });
    }

    @Override
    public void setUserEventListener(final IUserUIEvent listener) {
        // Wraps the UI listener so that each service event is converted to UI records before
        // delivery.
        audienceService.setUserEventListener(new RoomAudienceServiceInterface.IUserEvent() {
            @Override
            public void onUserExit(long roomId, UserServer user, int totalCount) {
                logDebug("user exit...");
                // The service's exit event maps to the UI's onUserLeave.
                listener.onUserLeave(roomId, RoomAudienceAdapterImpl.toUserUI(user), totalCount);
            }

            @Override
            public void onUserEnter(long roomId, UserServer user, int totalCount) {
                logDebug("user enter...");
                listener.onUserEnter(roomId, RoomAudienceAdapterImpl.toUserUI(user), totalCount);
            }

            @Override
            public void onRankUserListUpdate(List<UserServer> leaderBoards) {
                logDebug("user userRankChanged...");
                List<UserUI> uis = new LinkedList<>();
                for (UserServer ext : leaderBoards) {
                    UserUI userUI = RoomAudienceAdapterImpl.toUserUI(ext);
                    // Rank updates are flagged isRank, matching requestRankUsers.
                    userUI.isRank = true;
                    uis.add(userUI);
                }
                listener.onRankListChanged(uis);
            }
        });
    }

    /**
     * The audience service pushes users coming and going to the listener from the moment it is
     * registered, so there is nothing more to start.
     */
    @Override
    public void startListening() {
        logDebug("start listening...");
    }

    private void logDebug(String s) {
        LogInterface log = getLogger();
        // The message is written at info level under the class name as tag, prefixed by the
        // current thread's ID in braces; getLogger is called on every log line.
        log.i("RoomAudienceAdapterImpl", String.format("{%s} rowan debug: %s", Thread.currentThread().getId(), s));
    }
}
