/*
 * Runs a link-mic session through the shared mediaRoom on a key given by setLinkRoomKey.
 * startLinkMic creates a media user, attaches a render view and descriptors, and switches roles to
 * scene 6. It then starts the user, links via linkRoom2 and begins a heartbeat report every 30
 * seconds. stopLinkMic cancels the heartbeat, tears the user down and calls stopLinkRoom. Only
 * when that completes does a task posted to ThreadCenter delete the user, reset state, restore
 * scene 1 and report the duration. currentMediaUser and linkMicStarted carry the session state
 * between these calls. Both observers forward SDK events to the listeners held by LinkMicUser.
 */
package com.tencent.linkmicmanager;

import android.view.View;

import com.tencent.base.AVReporterManager;
import com.tencent.base.LogUtils;
import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVSdkCoreCallback;
import com.tencent.impl.AVSdkCoreQualityStats;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.helper.MediaSdkHelper;
import com.tencent.pe.roles.MediaRolesInfo;
import com.tencent.thread.ThreadCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkMicInDifferRoomUser extends LinkMicUser implements ThreadCenter.HandlerKeyable {

    /**
     * Holds the media user created by startLinkMic; it stays non-null until the posted cleanup in
     * stopLinkMic clears it, and enableReceiveAudio relies on it.
     */
    public MediaUser currentMediaUser;
    public String linkRoomKey;
    public boolean linkMicStarted = false;

    // 记录连麦起始时间
    public long linkMicStartTime = 0;

    public LinkMicInDifferRoomUser() {
        super();
    }

    /**
     * Callers must set roomId, identifier, rootView and the link-room key before calling this. A
     * second call while linkMicStarted is true only logs. If mediaRoom or the created user is null
     * it returns early, leaving linkMicStarted false and no heartbeat scheduled.
     */
    @Override
    public void startLinkMic() {
        if (linkMicStarted) {
            LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "startLinkMic link mic is start");
            return;
        }
        // These are the user-level SDK events forwarded by userEventObserver; the room observer
        // gets only startLinkmic.
        List<Integer> userEventIDList = new ArrayList<>();
        userEventIDList.add(PEConst.EVENTS.changeAuthFinish);
        userEventIDList.add(PEConst.EVENTS.changeRoleFinish);
        userEventIDList.add(PEConst.EVENTS.startCameraCaptureFinish);
        userEventIDList.add(PEConst.EVENTS.startLinkmic);
        userEventIDList.add(PEConst.EVENTS.firstFrame);
        userEventIDList.add(PEConst.EVENTS.stopLinkmic);
        userEventIDList.add(PEConst.EVENTS.timeoutNoStreamData);

        if (mediaRoom == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "startLinkMic mediaRoom == null");
            return;
        }

        MediaUser mediaUser = mediaRoom.createUserWithUserName("downloadUser");
        if (mediaUser == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "link mic download user is null.");
            return;
        }

        // A null rootView only skips the render setup and logs, and the session still starts, just
        // without a view.
        createUploadUserRender(mediaUser, rootView);

        mediaUser.setDescription("toroomsid", roomId);
        mediaUser.setDescription("identifier", identifier);
        mediaUser.setDescription("linkroomkey", linkRoomKey);

        mediaUser.addObserver(userEventObserver, userEventIDList);

        // linkRoomKey must be non-null here because getBytes() is called on it; the no-argument
        // getBytes encodes with the platform default charset.
        applyRolesInfo(
                new MediaRolesInfo.MediaRolesInfoBuilder()
                .roomType(0)
                .sceneType(6)
                .sig(linkRoomKey.getBytes())
                .build()
        );


        mediaUser.start();
        List<Integer> roomEventIDList = new ArrayList<>();
        roomEventIDList.add(PEConst.EVENTS.startLinkmic);

        // Removing roomEventObserver first means a new start does not leave it registered twice on
        // the shared room.
        mediaRoom.deleteObserver(roomEventObserver);
        mediaRoom.addObserverAndEvent(roomEventObserver, roomEventIDList);
        // The long roomId is narrowed to int for linkRoom2, so only its low 32 bits are passed.
        mediaRoom.linkRoom2((int)roomId, identifier, linkRoomKey);
        currentMediaUser = mediaUser;

        linkMicStarted = true;

        // 通知监听者连麦已开始
        dispatchEvent(1, new HashMap<String, Object>());

        // 开始连麦成功后，每30秒给后台发送一个heart-beat上报
        linkMicStartTime = System.currentTimeMillis();
        // The first heartbeat runs 30 seconds after start, keyed by this object so stopLinkMic can
        // cancel it with ThreadCenter.clear(this).
        ThreadCenter.postDelayed(this, heartbeatTask, 30 * 1000);
    }

    /**
     * Teardown is split in two. The user is stopped and destroyed at once, but deleting it,
     * clearing linkMicStarted and restoring the role happen only after stopLinkRoom reports
     * completion. Each guard only logs and returns.
     */
    @Override
    public void stopLinkMic() {
        if (!linkMicStarted) {
            LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "has stopped link mic");
            return;
        }
        if (currentMediaUser == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "stopLinkMic currentMediaUser == null");
            return;
        }
        if (mediaRoom == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "stopLinkMic mediaRoom == null");
            return;
        }
        // stop heartbeatTask
        ThreadCenter.clear(this);
        // stop() precedes destroy() so the user halts its streams before its resources are
        // released.
        currentMediaUser.stop();
        currentMediaUser.destroy();
        LogUtils.getLogger().info("LinkMic|LinkMicInDifferRoomUser", "user stop link mic");

        mediaRoom.deleteObserver(roomEventObserver);
        mediaRoom.stopLinkRoom(new AVSdkCoreCallback() {
            @Override
            public void onComplete(int code, String msg) {
                LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "stop linkRoom");
                // The completion callback posts the cleanup through ThreadCenter instead of
                // running it in the callback itself, so the state fields are updated inside the
                // posted task.
                ThreadCenter.post(new Runnable() {
                    @Override
                    public void run() {
                        mediaRoom.deleteUser(currentMediaUser);
                        currentMediaUser = null;
                        linkMicStarted = false;

                        // After the link ends, roles go back to scene 1 with the signature from
                        // AVConfig instead of the link-room key.
                        applyRolesInfo(
                                new MediaRolesInfo.MediaRolesInfoBuilder()
                                        .roomType(0)
                                        .sceneType(1)
                                        .sig(AVConfig.getSig())
                                        .build()
                        );
                        // 通知监听者连麦已结束
                        dispatchEvent(2, new HashMap<String, Object>());
                        LogUtils.getLogger().info("LinkMic|LinkMicInDifferRoomUser", "stopLinkMic");
                        // The duration is wall-clock time since startLinkMic; for example, a start
                        // at 1,000,000 ms and a stop at 1,090,000 ms reports "90000".
                        AVReporterManager.getInstance()
                                .getReporter(AVReporterManager.ReportType.LINKMIC)
                                .addKeyValue("roomid", String.valueOf(roomId))
                                .addKeyValue("uid", String.valueOf(userId))
                                .addKeyValue("touids", String.valueOf(identifier))
                                .addKeyValue("linkmicduration", String.valueOf(System.currentTimeMillis() - linkMicStartTime))
                                .addKeyValue("eventid", "link-room-user-stop")
                                .send();
                    }
                });
            }
        });

    }

    /**
     * This must be called before startLinkMic, which both sends the key as a descriptor and uses
     * its bytes as the role signature.
     */
    public void setLinkRoomKey(String linkRoomKey) {
        this.linkRoomKey = linkRoomKey;
    }


    /**
     * Builds a remote (non-local), unmirrored sub-view under rootView and hands it to the user as
     * the "render_create" descriptor. viewId reuses the fresh session id, so each call gets its
     * own view id. A null user or view only logs.
     */
    public final void createUploadUserRender(MediaUser user, View rootView) {
        if (user == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "createUploadUserRender user is null");
            return;
        }
        if (rootView == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "createUploadUserRender rootView is null");
            return;
        }
        IMultiSubViewRender.SubViewParam subViewParam = new IMultiSubViewRender.SubViewParam();
        subViewParam.isLocal = false;
        subViewParam.parentView = rootView;
        subViewParam.mirror = false;
        subViewParam.sessionId = MediaSdkHelper.nextSessionId();
        subViewParam.viewId = subViewParam.sessionId;
        // renderRect is applied only when setRenderRect gave one; otherwise the rect keeps
        // SubViewParam's default.
        if (renderRect != null) {
            subViewParam.rect = renderRect;
        }
        user.setDescription("render_create", subViewParam);
    }


    /**
     * Returns false without effect when no session user exists. Otherwise it returns true once the
     * descriptor is set, which does not confirm that the SDK applied it.
     */
    @Override
    public boolean enableReceiveAudio(boolean enable) {
        if (currentMediaUser == null) {
            LogUtils.getLogger().info("LinkMic|LinkMicInDifferRoomUser", "enableReceiveAudio currentMediaUser is null");
            return false;
        }
        LogUtils.getLogger().info("LinkMic|LinkMicInDifferRoomUser", "enableReceiveAudio enable = " + enable);
        currentMediaUser.setDescription("audioreceiver_start_recevie_stream", enable);
        return true;
    }


    // 角色以及事件监听回调
    public RtcCoreEventObserver userEventObserver = new RtcCoreEventObserver() {
        @Override
        public void onEvent(int eventID, Map params) {
            LogUtils.getLogger().debug("LinkMic|LinkMicInDifferRoomUser", "media user eventType:" + eventID);
            if (eventID == PEConst.EVENTS.firstFrame) {
                // 首帧事件以事件号3通知监听者
                dispatchEvent(3, params);
            } else {
                // Every other event keeps the SDK's own ID, so listeners receive these IDs as well
                // as 1 (start), 2 (stop) and 3 (first frame).
                dispatchEvent(eventID, params);
            }
        }
    };

    /**
     * This observer is registered only for startLinkmic, and it forwards that ID unchanged.
     */
    public RtcCoreEventObserver roomEventObserver = new RtcCoreEventObserver() {
        @Override
        public void onEvent(int eventID, Map params) {
            LogUtils.getLogger().debug("LinkMic|LinkMicInDifferRoomUser", "media room eventType:" + eventID);
            dispatchEvent(eventID, params);
        }
    };

    // 心跳任务
    public Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // The report is sent only when the context, its room and the quality stats are all
            // present. Whichever branch runs, the task reposts itself under the same key, so it
            // repeats every 30 seconds until cleared.
            if (AVContextModel.getInstance().getAVContext() == null ||
                    AVContextModel.getInstance().getAVContext().getRoom() == null) {
                LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "av context is null or room is null");
            } else {
                // These stay at zero when no first encoder entry exists, so the resolution is then
                // reported as "0x0".
                int frameRate = 0;
                int bitRate = 0;
                int width = 0;
                int height = 0;
                AVSdkCoreQualityStats qualityStats = AVContextModel.getInstance().getQualityStats();
                if (qualityStats == null) {
                    LogUtils.getLogger().error("LinkMic|LinkMicInDifferRoomUser", "AVQualityStats is null");
                } else {
                    // Only the first encoder's parameters are reported, taken from index 0 of
                    // videoEncodeParams.
                    AVSdkCoreQualityStats.VideoEncParam videoEncParam = qualityStats.videoEncodeParams.get(0);
                    if (videoEncParam != null) {
                        bitRate = videoEncParam.encBR;
                        frameRate = videoEncParam.encFPS;
                        width = videoEncParam.encWidth;
                        height = videoEncParam.encHeight;
                    }
                    // The resolution is built as width "x" height, for example 1280 and 720 give
                    // "1280x720".
                    AVReporterManager.getInstance()
                            .getReporter(AVReporterManager.ReportType.LINKMIC)
                            .addKeyValue("roomid", String.valueOf(roomId))
                            .addKeyValue("uid", String.valueOf(userId))
                            .addKeyValue("touids", String.valueOf(identifier))
                            .addKeyValue("interfaceServerAddress", qualityStats.interfaceIp)
                            .addKeyValue("frameRate", String.valueOf(frameRate))
                            .addKeyValue("bitRate", String.valueOf(bitRate))
                            .addKeyValue("resolution", String.valueOf(width + "x" + height))
                            .addKeyValue("eventid", "link-room-user-heart")
                            .send();
                }
            }
            // delay 30 second
            ThreadCenter.postDelayed(LinkMicInDifferRoomUser.this, heartbeatTask, 30 * 1000);
        }
    };
}
