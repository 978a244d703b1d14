/*
 * Drives the anchor side of a link-mic session. It listens for link-mic state pushes from the
 * business service and diffs the pushed user list against remoteUsers. For users who left, it
 * stops audio/video and releases their views; for each new user, it fetches a signature and then
 * starts audio/video into a view from LinkMicComponent. The diffs, the start and end events and
 * all reports read remoteUsers, which makes it the state shared across the class. The module also
 * toggles muting for the uid the component passes, shows a tip on network loss and arms a delayed
 * task while the opposite side is paused. onDestroy removes the network listener and every
 * ThreadCenter task keyed by this module.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.network.OnNetworkListener;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.commonpages.room.basemodule.BaseLinkMicAVModule;
import com.tencent.ilive.linkmiccomponent_interface.LinkMicComponent;
import com.tencent.ilive.linkmiccomponent_interface.LinkMicMediaInfo;
import com.tencent.ilive.pages.room.events.LinkMicMediaEvent;
import com.tencent.ilive.pages.room.events.LinkMicOppositeStatusEvent;
import com.tencent.ilive.pages.room.events.OnComponentContentLoadEvent;
import com.tencent.ilivesdk.domain.factory.BaseObserver;
import com.tencent.ilivesdk.domain.factory.LiveCaseType;
import com.tencent.ilivesdk.domain.factory.LiveUseCase;
import com.tencent.ilivesdk.domain.usecase.GetLinkMicUserInfoCase;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvInfo;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvServiceInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.BaseLinkMicSwitchCallback;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicLinkingState;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStateListener;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicSwitchCallback;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicUserNative;
import com.tencent.ilivesdk.linkmicbizserviceinterface.MuteAnchorAudioCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 主播连麦模块
 */
public class AnchorLinkMicAVModule extends BaseLinkMicAVModule implements LinkMicComponent.OnLinkMicListener, OnNetworkListener, ThreadCenter.HandlerKeyable {
    private static final String TAG = "LinkMic|AnchorLinkMicAVModule";

    public LinkMicAvServiceInterface linkMicAvService;

    public LinkMicBizServiceInterface linkMicBizService;               //连麦业务SDK服务

    public RoomServiceInterface roomService;

    public LinkMicComponent linkMicComponent;                         //连麦view

    public NetworkStateInterface networkStateService;                  //网络检测


    /**
     * Remote users currently in the session, keyed by uid; pruned and rewritten on each list push,
     * and read to decide start and end events and the opposite user id.
     */
    public Map<Long, LinkMicUserNative> remoteUsers = new HashMap<>();

    /**
     * Flipped before the mute request is sent and flipped back if it fails, so it holds the
     * intended state while the request is pending.
     */
    public boolean micMuted = false;                                   //是否静音

    public ToastInterface toastService;

    public LiveUseCase liveUseCase;

    public LoginServiceInterface loginService;

    public DataReportInterface dataReportService;

    /**
     * Set each time a window starts; reportConnectPkExit reports the milliseconds elapsed since
     * then.
     */
    public long linkMicStartTime;


    /**
     * zt_int2 is 1 when the new state is muted and 2 when unmuted; nothing is sent when the report
     * service is absent.
     */
    public void reportSilentClick(boolean micMuted) {
        if (dataReportService != null) {
            dataReportService.newReportTask()
                    .setPage("room_page")
                    .setPageDesc("直播间")
                    .setModule("connect_micro_silent")
                    .setModuleDesc("连麦界面静音按钮")
                    .setActType("click")
                    .setActTypeDesc("点击静音按钮")
                    .addKeyValue("zt_int1", 1)
                    .addKeyValue("zt_int2", micMuted ? 1 : 2)
                    .addKeyValue("zt_str1", getOppositeUserId())
                    .send();
        }
    }

    /**
     * Sent when the component's report hook fires, carrying the current micMuted as 1 or 2 in
     * zt_int2.
     */
    public void reportSilentWarning() {
        if (dataReportService != null) {
            dataReportService.newReportTask()
                    .setPage("room_page")
                    .setPageDesc("直播间")
                    .setModule("connect_micro_silent_warn")
                    .setModuleDesc("连麦界面不要频繁点击静音提示")
                    .setActType("view")
                    .setActTypeDesc("提示曝光")
                    .addKeyValue("zt_int1", 1)
                    .addKeyValue("zt_int2", micMuted ? 1 : 2)
                    .addKeyValue("zt_str1", getOppositeUserId())
                    .send();
        }
    }

    /**
     * Sent on each window start from showLinkMicAv.
     */
    public void reportConnectRoomEnter() {
        if (dataReportService != null) {
            dataReportService.newReportTask()
                    .setPage("room_page")
                    .setPageDesc("直播间")
                    .setModule("connect_micro_room")
                    .setModuleDesc("连麦界面")
                    .setActType("in")
                    .setActTypeDesc("成功进入连麦状态")
                    .addKeyValue("zt_int1", 1)
                    .addKeyValue("zt_str1", getOppositeUserId())
                    .send();
        }
    }

    /**
     * timelong is now minus linkMicStartTime; for example, a start at 1000 ms and an exit at 61000
     * ms reports 60000.
     */
    public void reportConnectPkExit() {
        if (dataReportService != null) {
            dataReportService.newReportTask()
                    .setPage("room_page")
                    .setPageDesc("直播间")
                    .setModule("connect_micro_pk")
                    .setModuleDesc("连麦PK玩法界面")
                    .setActType("exit")
                    .setActTypeDesc("退出连麦pk界面")
                    .addKeyValue("zt_str1", getOppositeUserId())
                    .addKeyValue("timelong", System.currentTimeMillis() - linkMicStartTime)
                    .send();
        }
    }

    @Override
    public void onCreate(Context activity) {
        super.onCreate(activity);
        linkMicBizService = getRoomEngine().getService(LinkMicBizServiceInterface.class);
        linkMicAvService = getRoomEngine().getService(LinkMicAvServiceInterface.class);
        roomService = getRoomEngine().getService(RoomServiceInterface.class);
        networkStateService = getRoomEngine().getService(NetworkStateInterface.class);
        toastService = getRoomEngine().getService(ToastInterface.class);
        dataReportService = getRoomEngine().getService(DataReportInterface.class);
        loginService = getRoomEngine().getService(LoginServiceInterface.class);
        // Listeners are registered only after the services their callbacks use have been assigned.
        networkStateService.addNetworkListener(this);
        linkMicBizService.addStateListener(new LinkMicStateListener() {
            @Override
            public void onLinkMicStateChanged(boolean isMaster, LinkMicChangePushInfo linkMicInfo) {
                // A null push is logged and dropped.
                if (linkMicInfo == null) {
                    getLog().e(TAG, "addLinkMicStateListener--onStateChange info is null");
                    return;
                }
                // Only non-master pushes are acted on. The service state is refreshed before the
                // list is handled, and only LINK_MIC_EVENT_NOTIFY events go on to
                // handleLinkListChange.
                if (!isMaster) {
                    linkMicBizService.refreshState();
                    if (linkMicInfo.eventType != LinkMicStateListener.LinkMicEventType.LINK_MIC_STATE_CHANGED.ordinal()
                            && linkMicInfo.eventType == LinkMicStateListener.LinkMicEventType.LINK_MIC_EVENT_NOTIFY.ordinal()) {
                        //连麦状态发生改变通知,主要是最新的返回所有参与连麦的用户信息
                        handleLinkListChange(linkMicInfo);
                    }
                }
            }
        });
    }

    @Override
    public void initUseCase() {
        // fetchUserInfoAndShow runs this use case to get the signature and app id for each new
        // user.
        liveUseCase = getUseCaseFactory().createUseCase(LiveCaseType.REQUEST_LINKMIC_USERINFO);
    }

    @Override
    public void initComponents() {
        linkMicComponent = getComponentFactory().getComponent(LinkMicComponent.class)
                .setRootView(getRootView().findViewById(R.id.link_mic_slot))
                .build();
        linkMicComponent.setOnLinkMicListener(this);
        // The component's report hook maps to the warning shown for frequent mute clicks.
        linkMicComponent.setReportListener(new LinkMicComponent.ReportListener() {
            @Override
            public void onReport() {
                reportSilentWarning();
            }
        });
    }

    @Override
    public void initModuleEvent() {
        super.initModuleEvent();
        observeOppositeStatus();
    }

    /**
     * Returns the first uid in remoteUsers that is not the logged-in user, or 0 when there is
     * none; with several remote users the pick follows HashMap iteration order, which is
     * unspecified.
     */
    public long getOppositeUserId() {
        for (Long uid : remoteUsers.keySet()) {
            if (!uid.equals(loginService.getLoginInfo().uid)) {
                return uid;
            }
        }
        return 0;
    }

    public void observeOppositeStatus() {
        getEvent().observe(LinkMicOppositeStatusEvent.class, new Observer<LinkMicOppositeStatusEvent>() {
            @Override
            public void onChanged(@Nullable LinkMicOppositeStatusEvent oppositeStatusEvent) {
                // Pause and resume are acted on only while linking. PAUSE shows the status and
                // arms pauseTimeoutTask for 20000 ms (20 s). RESUME hides the status and cancels
                // that task. Tasks are keyed by this module, so ThreadCenter.removeHandlerKey(this) drops
                // them.
                if (linkMicBizService.getLinkingState() == LinkMicLinkingState.LINGKING) {
                    if (oppositeStatusEvent.status == LinkMicOppositeStatusEvent.OppositeStatus.PAUSE) {
                        linkMicComponent.showLinkMicStatus(true, "主播暂时离开...");
                        ThreadCenter.postDelayedUITask(AnchorLinkMicAVModule.this, pauseTimeoutTask, 20000);
                    } else if (oppositeStatusEvent.status == LinkMicOppositeStatusEvent.OppositeStatus.RESUME) {
                        linkMicComponent.showLinkMicStatus(false, "");
                        ThreadCenter.removeUITask(AnchorLinkMicAVModule.this, pauseTimeoutTask);
                    }
                }
            }
        });
    }

    /**
     * Posted 20 s after a PAUSE and cancelled by RESUME, by clearLinkMicUsers or by onDestroy.
     * When it runs, it asks the business service to open link mic, and on failure tries once more
     * with no callback.
     */
    public Runnable pauseTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (linkMicAvService != null) {
                linkMicBizService.openLinkMic(new BaseLinkMicSwitchCallback() {
                    @Override
                    public void onOpenFail(int code, String msg) {
                        getLog().i(TAG, "超时请求--closeLinkMic--onCloseLinkMicError--");
                        //重试一次
                        linkMicBizService.openLinkMic((LinkMicSwitchCallback) null);
                    }

                    @Override
                    public void onCloseSuccess() {
                        getLog().i(TAG, "超时请求--closeLinkMic--onCloseLinkMicSuccess--");
                    }
                });
            }
        }
    };

    @Override
    public void onNetWorkChange(boolean isDisconnected, boolean isReconnect) {
        // The tip changes only while linking: a disconnect shows the reconnect tip, and any other
        // change hides it.
        if (linkMicBizService.getLinkingState() == LinkMicLinkingState.LINGKING) {
            if (isDisconnected) {
                linkMicComponent.showLinkMicTip(true, "网络异常，\n直播重连中...");
            } else {
                linkMicComponent.showLinkMicTip(false, "");
            }
        }
    }

    /**
     * 处理连麦状态，新增移除要连麦的主播的更新（在连麦中需要更新连麦的列表,通知这是对端连麦列表的变更）
     *
     * @param linkMicInfo
     */
    public void handleLinkListChange(final LinkMicStateListener.LinkMicChangePushInfo linkMicInfo) {
        // State and count are read once, and the same linkMicType is passed to every step, so all
        // windows touched by one push use one type.
        LinkMicLinkingState state = linkMicBizService.getLinkingState();
        final int linkMicType = linkMicBizService.getLinkMicCount();
        getLog().i(TAG, "连onPushLinkListChange--linkMicType=" + linkMicType + ";linkingState=" + state);
        if (state == LinkMicLinkingState.LINGKING) {
            //1、收集processLinkUsers并判断每个用户是否已经连麦，未连麦则进行连麦，已连麦则忽略不进行处理；
            Map<Long, LinkMicUserNative> pushLinkUsers = collectPushUsers(linkMicInfo);
            // Both diffs are taken before remoteUsers changes. For example, remoteUsers {A,B} and
            // a push of {B,C} give added [C] and removed [A].
            List<LinkMicUserNative> addUsers = computeAddedUsers(pushLinkUsers, linkMicInfo.linkMicList.users);
            List<LinkMicUserNative> delUsers = computeRemovedUsers(pushLinkUsers);
            getLog().i(TAG, "连麦列表change-LINK_MIC_EVENT_NOTIFY--addList=" + addUsers);
            getLog().i(TAG, "连麦列表change-LINK_MIC_EVENT_NOTIFY--delList=" + delUsers);
            // Must run before removeUsers and applyUserChanges, because it posts the start event
            // only when remoteUsers was empty before this push and the push adds someone.
            notifyUsersJoined(addUsers, linkMicType);
            //更新需要被移除的连麦主播数据。
            removeUsers(delUsers, linkMicType);
            // Starts windows for added users and rewrites remoteUsers; in the example above with a
            // nonzero type, remoteUsers becomes {B,C}.
            applyUserChanges(linkMicType, addUsers, linkMicInfo);
        } else {
            // When not linking, every remaining window is stopped, whatever the pushed list holds.
            clearLinkMicUsers(linkMicType);
        }
        // Posts the end event whenever remoteUsers is empty after the push, so it fires on each
        // push handled while no one is linked, not only on the transition.
        dispatchMediaEnd(linkMicType);
    }

    public final void notifyUsersJoined(List<LinkMicUserNative> addUsers, int linkMicType) {
        //如果当前没有连麦的用户，并且新增连麦用户大于0，则发送连麦开始事件
        if (remoteUsers.size() == 0 && addUsers.size() > 0) {
            LinkMicMediaEvent linkMicMediaEvent = new LinkMicMediaEvent();
            linkMicMediaEvent.isStart = true;
            linkMicMediaEvent.linkMicType = linkMicType;
            getEvent().post(linkMicMediaEvent);
        }
    }

    public final void dispatchMediaEnd(int linkMicType) {
        if (remoteUsers.size() == 0) {
            LinkMicMediaEvent linkMicMediaEvent = new LinkMicMediaEvent();
            linkMicMediaEvent.isStart = false;
            linkMicMediaEvent.linkMicType = linkMicType;
            getEvent().post(linkMicMediaEvent);
        }
    }

    /**
     * Stops each remote window through showUser, empties remoteUsers, cancels a pending pause
     * timeout and hides the pause status.
     */
    public final void clearLinkMicUsers(int linkMicType) {
        //停止当前正在连麦的所有用户窗口
        if (remoteUsers.size() > 0) {
            for (long tempUserId : remoteUsers.keySet()) {
                LinkMicUserNative tempUser = remoteUsers.get(tempUserId);
                showUser(linkMicType, tempUser);
            }
            remoteUsers.clear();
        }
        ThreadCenter.removeUITask(this, pauseTimeoutTask);
        linkMicComponent.showLinkMicStatus(false, "");

    }

    public final Map<Long, LinkMicUserNative> collectPushUsers(LinkMicStateListener.LinkMicChangePushInfo linkMicInfo) {
        // Duplicate uids in the pushed list collapse to the last entry.
        Map<Long, LinkMicUserNative> pushLinkUsers = new HashMap<>();
        if (linkMicInfo.linkMicList.users.size() > 0) {
            for (LinkMicUserNative user : linkMicInfo.linkMicList.users) {
                pushLinkUsers.put(user.uid, user);
            }
        }
        return pushLinkUsers;
    }

    public final void applyUserChanges(int linkMicType, List<LinkMicUserNative> addUsers, final LinkMicStateListener.LinkMicChangePushInfo linkMicInfo) {
        // Type 0 keeps a single remote user: only the first added user is started, and remoteUsers
        // is reset to that user. With no added users, remoteUsers stays as removeUsers left it.
        if (linkMicType == 0) {
            if (addUsers.size() > 0) {
                LinkMicUserNative user = addUsers.get(0);
                fetchUserInfoAndShow(linkMicType, linkMicInfo.extraInfo, user);
                remoteUsers.clear();
                remoteUsers.put(user.uid, user);
            }
        } else {
            if (addUsers.size() > 0) {
                for (LinkMicUserNative user : addUsers) {
                    fetchUserInfoAndShow(linkMicType, linkMicInfo.extraInfo, user);
                }
            }

            // Other types make remoteUsers mirror the pushed list exactly, including users who
            // were already linked.
            remoteUsers.clear();
            for (LinkMicUserNative user : linkMicInfo.linkMicList.users) {
                remoteUsers.put(user.uid, user);
            }
        }
    }


    @Override
    public void onEnterRoom(boolean isMaster) {
        super.onEnterRoom(isMaster);
    }

    @Override
    public void onLinkMicUser(long uid) {
        //开关静音
        micMuted = !micMuted;
        // onFail flips micMuted back and shows a toast; onSuccess pushes the new state to the
        // component and to the audio/video service.
        if (linkMicBizService != null) {
            linkMicBizService.muteAnchorAudio(uid, micMuted, new MuteAnchorAudioCallback() {
                @Override
                public void onSuccess() {
                    getLog().i(TAG, "onMuteSuccess:");
                    linkMicComponent.setLinkMicEnabled(micMuted);
                    //如果有连麦avsdk，同步连麦的状态
                    if (linkMicAvService != null) {
                        linkMicAvService.setMuted(micMuted);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorInfo) {
                    getLog().i(TAG, "onMuteError:" + "code=" + errorCode + ";msg=" + errorInfo);
                    micMuted = !micMuted;
                    if (toastService != null) {
                        toastService.showToast("静音失败：" + errorInfo, Toast.LENGTH_LONG);
                    }
                }
            });
            // Reported right after the request is sent, with the intended state, before the
            // callback says whether it applied.
            reportSilentClick(micMuted);
        }
    }

    /**
     * 移除用户
     *
     * @param removeUsers
     * @param linkMicType
     */
    public final void removeUsers(List<LinkMicUserNative> removeUsers, int linkMicType) {
        // Each removed user's window is stopped first. Its uid is then dropped through the
        // iterator, which keeps the key-set loop valid where a direct map remove would throw
        // ConcurrentModificationException.
        if (removeUsers.size() > 0) {
            for (LinkMicUserNative tempUser : removeUsers) {
                showUser(linkMicType, tempUser);

                Iterator<Long> iter = remoteUsers.keySet().iterator();
                while (iter.hasNext()) {
                    long uid = iter.next();
                    if (uid == tempUser.uid) {
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * A null user is ignored. selfUid comes from the room's anchor info. The signature and app id
     * arrive asynchronously, and only then is the window started.
     */
    public void fetchUserInfoAndShow(final int linkMicType, String extraInfo, LinkMicUserNative user) {
        if (user == null) {
            return;
        }
        final LinkMicAvInfo linkMicAvInfo = new LinkMicAvInfo();
        linkMicAvInfo.linkMicType = linkMicType; //连麦类型
        linkMicAvInfo.tinyId = user.tinyId; //对端主播tinyId
        linkMicAvInfo.uid = user.uid;
        linkMicAvInfo.selfUid = roomService.getLiveInfo().anchorInfo.uid;
        // The observer is tied to lifecycleOwner, and the AV info captured here is completed in
        // onChanged.
        liveUseCase.execute(getRoomEngine(), lifecycleOwner, new GetLinkMicUserInfoCase.RequestValue(user.tinyId, extraInfo),
                new BaseObserver<GetLinkMicUserInfoCase.ResponseValue>() {
                    @Override
                    public void onChanged(GetLinkMicUserInfoCase.ResponseValue responseValue) {
                        linkMicAvInfo.linkMicSig = responseValue.sig; //sig
                        linkMicAvInfo.appId = responseValue.sdkAppId; //sdkAppId
                        getLog().i(TAG, "getSigAndLinkMicUser suc-linkMicAvInfo=" + linkMicAvInfo);
                        showLinkMicAv(linkMicAvInfo);
                    }
                });
    }

    /**
     * Builds an AV info with only type, tinyId and uid, and hands it to updateLinkMicAv, which
     * stops audio/video and releases the window.
     */
    public void showUser(int linkMicType, LinkMicUserNative user) {
        LinkMicAvInfo linkMicAvInfo = new LinkMicAvInfo();
        linkMicAvInfo.linkMicType = linkMicType; //连麦类型
        linkMicAvInfo.tinyId = user.tinyId; //对端主播tinyId
        linkMicAvInfo.uid = user.uid;
        updateLinkMicAv(linkMicAvInfo);
    }

    /**
     * An empty push yields no additions. When remoteUsers is empty, the pushed list object itself
     * is returned as given, or an empty list if it is null. Otherwise the result holds each pushed
     * user whose uid is not yet in remoteUsers.
     */
    public List<LinkMicUserNative> computeAddedUsers(Map<Long, LinkMicUserNative> pushOnlineMap, List<LinkMicUserNative> addPushMap) {
        //1、running和processLinkUsers同时存在，无变化，不需要处理;
        List<LinkMicUserNative> addUsers = new ArrayList<>();
        //2、processLinkUsers中不存在，已有连麦的用户已经下麦；
        if (pushOnlineMap.size() <= 0) {
            return addUsers;
        }

        if (remoteUsers.size() > 0) {
            //2、processLinkUsers中存在，之前未连麦的新增用户；
            for (long tempUserId : pushOnlineMap.keySet()) {
                LinkMicUserNative tempUser = pushOnlineMap.get(tempUserId);
                if (!remoteUsers.containsKey(tempUserId)) {
                    addUsers.add(tempUser);
                }
            }
        } else {
            //remoteUsers空，processLinkUsers也许不空。
            if (addPushMap != null) {
                addUsers = addPushMap;
            }

        }
        return addUsers;
    }

    /**
     * With no prior users, nothing is removed. With an empty push, every current user is removed.
     * Otherwise the result holds those whose uid is missing from the push.
     */
    public List<LinkMicUserNative> computeRemovedUsers(Map<Long, LinkMicUserNative> pushOnlineMap) {
        //1、running和processLinkUsers同时存在，无变化，不需要处理;
        List<LinkMicUserNative> removeUsers = new ArrayList<>();
        //如果之前没有连麦，就不需要remove操作
        if (remoteUsers.size() <= 0) {
            return removeUsers;
        }

        if (pushOnlineMap.size() > 0) {
            //2-1 processLinkUsers中不存在，已有连麦的用户已经下麦；
            for (long tempUserId : remoteUsers.keySet()) {
                if (!pushOnlineMap.containsKey(tempUserId)) {
                    removeUsers.add(remoteUsers.get(tempUserId));
                }
            }
        } else {
            //2-2 pushLinkUsers空removeUsers一定不空，都要下麦
            for (long tempUserId : remoteUsers.keySet()) {
                removeUsers.add(remoteUsers.get(tempUserId));
            }
        }
        return removeUsers;
    }

    /**
     * 显示连麦音视频窗口
     *
     * @param linkMicInfo
     */
    public void showLinkMicAv(LinkMicAvInfo linkMicInfo) {
        // Nothing happens until initComponents has built the component.
        if (linkMicComponent == null) {
            return;
        }

        LinkMicMediaInfo mediaInfo = toMediaInfo(linkMicInfo);
        // true asks the component for a shown view, and the audio/video stream is then started
        // into that view.
        ViewGroup linkMicView = linkMicComponent.getLinkMicView(true, mediaInfo);
        getEvent().post(new OnComponentContentLoadEvent(linkMicComponent.getClass().getSimpleName()));

        //1、SDK状态处理
        if (linkMicAvService != null) {
            linkMicAvService.startLinkMic(linkMicInfo, linkMicView);
        }

        reportConnectRoomEnter();

        // Recorded after each start, so with several users the exit duration counts from the
        // latest start.
        linkMicStartTime = System.currentTimeMillis();
    }

    /**
     * 停止连麦音视频
     */
    public void updateLinkMicAv(LinkMicAvInfo linkMicInfo) {
        if (linkMicComponent == null) {
            return;
        }
        // Audio/video is stopped before the view is released with false.
        if (linkMicAvService != null) {
            linkMicAvService.stopLinkMic(linkMicInfo);
        }
        LinkMicMediaInfo mediaInfo = toMediaInfo(linkMicInfo);
        linkMicComponent.getLinkMicView(false, mediaInfo);

        // Reported once for each stopped user.
        reportConnectPkExit();
    }

    public LinkMicMediaInfo toMediaInfo(LinkMicAvInfo linkMicInfo) {
        LinkMicMediaInfo mediaInfo = new LinkMicMediaInfo();
        // A null input yields an empty media info rather than null.
        if (linkMicInfo == null) {
            return mediaInfo;
        }

        mediaInfo.tinyId = linkMicInfo.tinyId;
        mediaInfo.linkMicId = linkMicInfo.linkMicId;
        mediaInfo.linkMicSig = linkMicInfo.linkMicSig;
        mediaInfo.linkMicType = linkMicInfo.linkMicType;
        mediaInfo.uid = linkMicInfo.uid;
        mediaInfo.extraInfo = linkMicInfo.extraInfo;

        return mediaInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkStateService != null) {
            networkStateService.removeNetworkListener(this);
        }
        // Drops every ThreadCenter task posted with this module as its key, including a pending
        // pauseTimeoutTask.
        ThreadCenter.removeHandlerKey(this);
    }
}
