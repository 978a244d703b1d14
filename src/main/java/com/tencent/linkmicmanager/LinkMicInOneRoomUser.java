/*
 * Runs a link-mic session on the shared mediaRoom using the key from setRoomKey. startLinkMic
 * creates a media user with a render view and descriptors, switches roles to scene 4 with that
 * key, starts the user and calls linkMic. stopLinkMic tears down synchronously: it stops, destroys
 * and deletes the user and resets state. It then restores the role (scene 0 for the room owner, 1
 * otherwise), calls stopLinkMic on the room and dispatches event 2. Observers forward SDK events
 * to the base-class listeners, with firstFrame remapped to 3.
 */
package com.tencent.linkmicmanager;

import android.view.View;

import com.tencent.base.LogUtils;
import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.ilive.opensdk.linkmicinterface.LinkMicUploadInterface;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.helper.MediaSdkHelper;
import com.tencent.pe.roles.MediaRolesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkMicInOneRoomUser extends LinkMicUser implements LinkMicUploadInterface {

    public MediaUser currentMediaUser;
    public boolean linkMicStarted = false;
    /**
     * stopLinkMic reads this to pick the scene it restores, so it must be set before stopping.
     */
    public boolean isRoomOwner = false;

    public LinkMicInOneRoomUser() {
        super();
    }

    /**
     * roomId, identifier, rootView and roomKey must be set first. A repeated call, a null
     * mediaRoom or a null created user only logs and returns, and linkMicStarted is set only after
     * every step has run.
     */
    @Override
    public void startLinkMic() {
        if (linkMicStarted) {
            LogUtils.getLogger().error("LinkMic|LinkMicInOneRoomUser", "startLinkMic link mic is start");
            return;
        }
        List<Integer> userEventIDList = new ArrayList<>();
        userEventIDList.add(PEConst.EVENTS.changeAuthFinish);
        userEventIDList.add(PEConst.EVENTS.changeRoleFinish);
        userEventIDList.add(PEConst.EVENTS.startCameraCaptureFinish);
        userEventIDList.add(PEConst.EVENTS.startLinkmic);
        userEventIDList.add(PEConst.EVENTS.firstFrame);
        userEventIDList.add(PEConst.EVENTS.stopLinkmic);
        userEventIDList.add(PEConst.EVENTS.timeoutNoStreamData);

        if (mediaRoom == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInOneRoomUser", "startLinkMic mediaRoom == null");
            return;
        }

        MediaUser mediaUser = mediaRoom.createUserWithUserName("downloadUser");
        if (mediaUser == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInOneRoomUser", "link mic download user is null.");
            return;
        }

        createUploadUserRender(mediaUser, rootView);

        // Unlike a room-to-room link, no target room descriptor is set; the key sent is the raw
        // roomKey bytes.
        mediaUser.setDescription("identifier", identifier);
        mediaUser.setDescription("linkroomkey", roomKey);

        mediaUser.addObserver(userEventObserver, userEventIDList);


        // The roomKey bytes act as the role signature, so setRoomKey must come before start.
        applyRolesInfo(
                new MediaRolesInfo.MediaRolesInfoBuilder()
                .roomType(0)
                .sceneType(4)
                .sig(roomKey)
                .build()
        );

        mediaUser.start();
        List<Integer> roomEventIDList = new ArrayList<>();
        roomEventIDList.add(PEConst.EVENTS.startLinkmic);
        mediaRoom.addObserverAndEvent(roomEventObserver, roomEventIDList);
        mediaRoom.linkMic();
        currentMediaUser = mediaUser;

        linkMicStarted = true;

        // 通知监听者连麦已开始
        dispatchEvent(1, new HashMap<String, Object>());
    }

    /**
     * Unlike the start path, every step here runs in order on the calling thread. linkMicStarted
     * is false again before the end event is dispatched.
     */
    @Override
    public void stopLinkMic() {
        if (!linkMicStarted) {
            LogUtils.getLogger().error("LinkMic|LinkMicInOneRoomUser", "has stopped link mic");
            return;
        }
        if (currentMediaUser == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInOneRoomUser", "stopLinkMic currentMediaUser == null");
            return;
        }
        if (mediaRoom == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInOneRoomUser", "stopLinkMic mediaRoom == null");
            return;
        }
        currentMediaUser.stop();
        currentMediaUser.destroy();
        LogUtils.getLogger().info("LinkMic|LinkMicInOneRoomUser", "user stop link mic");

        mediaRoom.deleteObserver(roomEventObserver);
        LogUtils.getLogger().error("LinkMic|LinkMicInOneRoomUser", "stop linkRoom");
        // The user is removed from the room only after stop() and destroy(), and the field is
        // cleared so enableReceiveAudio returns false afterwards.
        mediaRoom.deleteUser(currentMediaUser);
        currentMediaUser = null;
        linkMicStarted = false;

        // The room owner returns to scene 0 and others to scene 1, both signed with AVConfig's
        // signature instead of roomKey.
        if (isRoomOwner) {
            applyRolesInfo(
                    new MediaRolesInfo.MediaRolesInfoBuilder()
                            .roomType(0)
                            .sceneType(0)
                            .sig(AVConfig.getSig())
                            .build()
            );
        } else {
            applyRolesInfo(
                    new MediaRolesInfo.MediaRolesInfoBuilder()
                            .roomType(0)
                            .sceneType(1)
                            .sig(AVConfig.getSig())
                            .build()
            );
        }
        // The room-level stop is issued only after the role has been restored.
        mediaRoom.stopLinkMic();

        LogUtils.getLogger().info("LinkMic|LinkMicInOneRoomUser", "stopLinkMic");
        // 通知监听者连麦已结束
        dispatchEvent(2, new HashMap<String, Object>());
    }


    /**
     * Builds a remote, unmirrored sub-view with renderType 1 and hands it over as "render_create".
     * renderRect from the base class is not applied here. A null user or view only logs.
     */
    public final void createUploadUserRender(MediaUser user, View rootView) {
        if (user == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInOneRoomUser", "createUploadUserRender user is null");
            return;
        }
        if (rootView == null) {
            LogUtils.getLogger().error("LinkMic|LinkMicInOneRoomUser", "createUploadUserRender rootView is null");
            return;
        }
        IMultiSubViewRender.SubViewParam subViewParam = new IMultiSubViewRender.SubViewParam();
        subViewParam.isLocal = false;
        subViewParam.parentView = rootView;
        subViewParam.mirror = false;
        subViewParam.sessionId = MediaSdkHelper.nextSessionId();
        subViewParam.viewId = subViewParam.sessionId;
        subViewParam.renderType = 1;

        user.setDescription("render_create", subViewParam);
    }


    /**
     * Returns false when no session user exists, and true once the receive flag descriptor is set.
     */
    @Override
    public boolean enableReceiveAudio(boolean enable) {
        if (currentMediaUser == null) {
            LogUtils.getLogger().info("LinkMic|LinkMicInOneRoomUser", "enableReceiveAudio currentMediaUser is null");
            return false;
        }
        LogUtils.getLogger().info("LinkMic|LinkMicInOneRoomUser", "enableReceiveAudio enable = " + enable);
        currentMediaUser.setDescription("audioreceiver_start_recevie_stream", enable);
        return true;
    }


    /**
     * super.release() runs first and empties eventListeners, so the end event dispatched by
     * stopLinkMic reaches no listener. When no session is active, stopLinkMic only logs.
     */
    @Override
    public void release() {
        super.release();
        stopLinkMic();
    }


    // 角色以及事件监听回调
    public RtcCoreEventObserver userEventObserver = new RtcCoreEventObserver() {
        @Override
        public void onEvent(int eventID, Map params) {
            LogUtils.getLogger().debug("LinkMic|LinkMicInOneRoomUser", "media user eventType:" + eventID);
            if (eventID == PEConst.EVENTS.firstFrame) {
                // 首帧事件以事件号3通知监听者
                dispatchEvent(3, params);
            } else {
                // Event IDs other than firstFrame pass through unchanged.
                dispatchEvent(eventID, params);
            }
        }
    };

    /**
     * This is registered only for startLinkmic and forwards it without logging.
     */
    public RtcCoreEventObserver roomEventObserver = new RtcCoreEventObserver() {
        @Override
        public void onEvent(int eventID, Map params) {
            dispatchEvent(eventID, params);
        }
    };

}
