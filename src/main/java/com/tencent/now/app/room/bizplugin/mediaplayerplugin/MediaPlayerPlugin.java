/*
 * Connects MediaPlayerLogic to the room's UI command bus and keeps some room-context flags in step
 * with the player. initIfDue registers the command executor and the network listener, creates the
 * logic and gives it the notifier, then either attaches the player or only removes its listener.
 * The notifier turns each logic callback into a new MediaPlayerCmd with a numeric cmdId, copies
 * its arguments into fields of that command and posts it. The executor runs the other way:
 * incoming cmdIds 8 and 10 call back into the logic. release undoes the registrations and destroys
 * the logic.
 */
package com.tencent.now.app.room.bizplugin.mediaplayerplugin;

import android.view.MotionEvent;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.framework.network.NetworkChangeEvent;
import com.tencent.roomframework.RoomTaskBootFramework;

@PushAllConfigAn
public class MediaPlayerPlugin extends BaseBizPlugin<MediaPlayerLogic> {
    private final String logTag = "MediaPlayerPlugin";

    @Override
    public void onInit() {
        // Only cmdId 2 is set on this WholeUiCmd; no other fields are filled in.
        WholeUiCmd cmd = new WholeUiCmd();
        cmd.cmdId = 2;
        postCmd(cmd);
    }

    @Override
    public void initIfDue() {
        // The executor is registered before createLogic runs, and it null-checks getLogic, so a
        // command that arrives before the logic exists is dropped.
        registerCmd(MediaPlayerCmd.class, cmdExecutor);
        eventor.addOnEvent(networkChangeListener);

        createLogic(MediaPlayerLogic.class);
        MediaPlayerLogic mediaPlayerLogic = getLogic();
        if (mediaPlayerLogic != null) {
            mediaPlayerLogic.setNotifier(logicNotifier);
            // attachPlayer runs only when both flags are false; if either one is true, the player
            // is not attached and only its listener is removed.
            boolean needLivingMusicLiveRequest = getRoomContext().skipPlayerAttach || getRoomContext().keepPlayerDetached;
            if (needLivingMusicLiveRequest) {
                mediaPlayerLogic.removePlayerListener();
            } else {
                mediaPlayerLogic.attachPlayer();
            }
        }


        // The base initIfDue is called last, after the logic and its notifier are already set up.
        super.initIfDue();
    }

    @Override
    public void release() {
        // Unregistering first stops further MediaPlayerCmd routing to the executor before the
        // logic is destroyed.
        unregisterCmd(MediaPlayerCmd.class, cmdExecutor);

        // This drops networkChangeListener, which was added in initIfDue.
        eventor.removeAll();

        destroyLogic();
    }


    @Override
    public void onVisible() {
        // Beauty state is refreshed only when the room context asks for it on visibility.
        if (getLogic() != null && getRoomContext().refreshBeautyOnVisible) {
            getLogic().refreshBeautyState();
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
        // startMedia runs on every enter. The loading command (cmdId 1) and checkRoomSig run only
        // when the context is present and hideLoadingOnEnter is set.
        if (getLogic() != null) {
            getLogic().startMedia();
        }
        if ((getRoomContext() != null) && (getRoomContext().hideLoadingOnEnter)) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmdId = 1;
            postCmd(cmd);
            if (getLogic() != null) {
                getLogic().checkRoomSig();
            }
        }

    }

    /**
     * Every callback builds a fresh MediaPlayerCmd, so a handler never sees fields left over from
     * an earlier event.
     */
    private MediaPlayerLogic.MediaPlayerLogicNotifer logicNotifier = new MediaPlayerLogic.MediaPlayerLogicNotifer() {
        @Override
        public void onTimeReport(long cost, long openavCost, long renderCost) {
            RoomReportHelper.reportOpenAvTime();
            RoomReportHelper.reportTotalTime();
            LogUtil.error("RoomReportHelper", "onFirstFrameReady-----will handle delay task");
            // Deferred room tasks are released only after the reports above have been sent.
            RoomTaskBootFramework taskFramework = AppRuntime.getComponent(RoomTaskBootFramework.class);
            taskFramework.handleAfterFirstFrameVideo();

            // After the first frame, cmdId 1 is posted once the room is entered (isMicOn, set on
            // the enter answer) and cmdId 20 otherwise; onEnterRoom can also post cmdId 1 when
            // hideLoadingOnEnter is set.
            if (getRoomContext() != null && getRoomContext().isMicOn) {
                MediaPlayerCmd cmd = new MediaPlayerCmd();
                cmd.cmdId = 1;
                postCmd(cmd);
            } else {
                MediaPlayerCmd cmd = new MediaPlayerCmd();
                cmd.cmdId = 20;
                postCmd(cmd);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmdId = 2;
            cmd.touchEvent = event;
            postCmd(cmd);
        }

        @Override
        public void onQualityReport(int useTime, String processName, String cmdType, String url,
                                    boolean isRetry, int width) {
            // The arguments travel in differently named fields: useTime in mode, processName in
            // title, cmdType in subtitle, url in coverUrl, isRetry in autoPlay, and width in
            // width. Receivers must read these same fields.
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmdId = 3;
            cmd.mode = useTime;
            cmd.title = processName;
            cmd.subtitle = cmdType;
            cmd.coverUrl = url;
            cmd.autoPlay = isRetry;
            cmd.width = width;
            postCmd(cmd);

        }

        @Override
        public void onStateChanged(int eventId) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmdId = 9;
            // The event id is carried in duration.
            cmd.duration = eventId;
            postCmd(cmd);
        }

        @Override
        public void onStatusCode(int w, int h) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            // Width is carried in retryCount and height in startPosition.
            cmd.cmdId = 7;
            cmd.retryCount = w;
            cmd.startPosition = h;

            // h < w 说明是横屏视频
            if (h < w) {
                getRoomContext().isLandscapeStream = true;
                getRoomContext().videoHeight = h;
                getRoomContext().videoWidth = w;
                getRoomContext().useOrientation = true;
                LogUtil.info(logTag, "height < width onVideoScreenInfo()  height is: " +
                        h + " width is: " + w + " isLandScapeStream = true; mUseOrientation = true;");
            } else {
                getRoomContext().isLandscapeStream = false;
                LogUtil.info(logTag, "height > width isLandScapeStream = false;");
            }

            // The context fields are updated before the command is posted.
            postCmd(cmd);
        }

        @Override
        public void onErrorMessage(int errorType, String errorMessage) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmdId = 5;
            // errorType is carried in height and errorMessage in shareUrl.
            cmd.height = errorType;
            cmd.shareUrl = errorMessage;
            postCmd(cmd);
        }

        @Override
        public void onChatEvent(String toast) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmdId = 6;
            // The toast text is carried in shareTitle.
            cmd.shareTitle = toast;
            postCmd(cmd);
        }

        @Override
        public void onPlayerStarted() {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmdId = 4;
            postCmd(cmd);
        }
    };
    private UICmdExecutor<MediaPlayerCmd> cmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
        @Override
        public void execute(MediaPlayerCmd cmd) {
            // Only cmdIds 8 and 10 do anything here; a null command or any other id is ignored.
            if (cmd != null && 8 == cmd.cmdId) {
                MediaPlayerLogic logic = getLogic();
                if (logic != null) {
                    logic.resumeOnNetwork();
                }
            }

            if (cmd != null && 10 == cmd.cmdId) {
                MediaPlayerLogic logic = getLogic();
                if (logic != null) {
                    logic.refreshBeautyState();
                }
            }
        }
    };
    private Eventor eventor = new Eventor();
    OnEvent<NetworkChangeEvent> networkChangeListener = new OnEvent<NetworkChangeEvent>() {

        // Events are forwarded to onNetworkChanged, which returns early on a null event or one
        // whose isAvailable is false.
        public void onRecv(NetworkChangeEvent event) {
            onNetworkChanged(event);
        }

        public void onNetworkChanged(NetworkChangeEvent event) {
            if (event == null || !event.isAvailable) {
                return;
            }
        }
    };

    @Override
    public void onEvent2(int topic, String subTopic, String type, String viewId) {
        // All arguments are ignored; any event triggers a beauty-state refresh when the logic
        // exists.
        if (getLogic() != null) {
            getLogic().refreshBeautyState();
        }
    }
}
