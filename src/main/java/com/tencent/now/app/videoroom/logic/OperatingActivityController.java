/*
 * Runs the room's activity spots through two UI controllers, one per spot. init builds them,
 * registers a push listener, starts a warm-up timer and pulls the current activity. A pulled
 * notification goes only to the controller whose index equals its view_id. Each push goes to every
 * controller, together with a flag saying whether the warm-up has passed. The two setters keep
 * canShowWebView equal to enabled && !linkMode. The lifecycle calls (hide, pause, resume, link
 * start, release) are passed to every controller.
 */
package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.actpull.pbroomactpull;
import com.tencent.actpush.pbroomactpush;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.data.OfficialPendentInfo;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.push.RoomPushReceiver;

/**
 * The room's operating activities: pulls the current activity of the room and hands it, and the
 * activity pushes, to the UI controller of the view it names (view 0 the main spot with the image
 * activity, view 1 the left spot). Web activities show only while enabled and out of link mode.
 */
public class OperatingActivityController implements ThreadCenter.HandlerKeyable {
    private static final String TAG = "OperatingActivityController";
    // The tree holds the messages but no command names for them: the pull command and the push
    // number below are made up.
    static final String CMD_PULL = "now.room_act.PullRoomAct";
    /**
     * Push command number that pushReceiver routes to onActPush.
     */
    static final int PUSH_CMD = 0x4a;
    /** Pushes are handled only once the views have had this long to come up. */
    static final long PUSH_READY_DELAY = 5000L;

    /**
     * Both setters rewrite this as enabled && !linkMode.
     */
    public boolean canShowWebView = true;
    private boolean enabled = true;
    private boolean linkMode;
    private boolean pushReady;
    private RoomContext roomContext;
    /**
     * Empty before init and after release, so every loop and the view lookup then do nothing.
     */
    OperatingActivityUIController[] uiControllers = new OperatingActivityUIController[0];
    private final RoomPushReceiver pushReceiver = new RoomPushReceiver();

    public void init(Activity activity, RoomContext roomContext, View operActView, View operActViewLeft, View businessView) {
        this.roomContext = roomContext;
        // The array index is the view id that onActInfo matches, so the main spot must stay at 0
        // and the left spot at 1.
        uiControllers = new OperatingActivityUIController[] {
                new OperatingActivityUIController(this, roomContext, activity, operActView, businessView, 0),
                new OperatingActivityUIController(this, roomContext, activity, operActViewLeft, businessView, 1)
        };
        // Pushes that arrive before the delay below are still passed on, with pushReady false.
        pushReceiver.addListener(PUSH_CMD, new RoomPushReceiver.PushListener() {
            @Override
            public void handleData(byte[] data, Bundle extras) {
                onActPush(data);
            }
        });
        // Posted under this controller's key, so release's ThreadCenter.clear(this) can drop it if
        // it is still waiting.
        ThreadCenter.postDelayed(this, new Runnable() {
            @Override
            public void run() {
                pushReady = true;
            }
        }, PUSH_READY_DELAY);
        // With no room context there is no first pull, though pushes are still received.
        if (roomContext != null) {
            fetchActInfo(roomContext.getMainRoomId());
        }
    }

    void onActPush(byte[] data) {
        pbroomactpush.PushRoomActData push = new pbroomactpush.PushRoomActData();
        try {
            push.mergeFrom(data);
        } catch (Exception e) {
            LogUtil.error(TAG, "bad act push " + e);
            return;
        }
        // Every controller gets every push and decides for itself whether to act on it.
        for (OperatingActivityUIController ui : uiControllers) {
            ui.onPushActData(push, pushReady);
        }
    }

    /** Pulls the room's current activity; the reply is one activity notification. */
    public void fetchActInfo(final long roomId) {
        // The request carries only the room id.
        pbroomactpush.PushRoomActData req = new pbroomactpush.PushRoomActData();
        req.roomid.set(roomId);
        new CsTask().setServiceCmd(CMD_PULL)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        // The roomId of this call is captured, so the reply is tagged with the
                        // room that was asked for even if the context changes meanwhile.
                        onActInfo(data, roomId);
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Errors are only logged: there is no retry and no timeout handler, so the
                        // spots keep what they already show.
                        LogUtil.error(TAG, "fetchActInfo error " + code + " " + msg);
                    }
                })
                .send(req);
    }

    void onActInfo(byte[] data, long roomId) {
        pbroomactpull.ActNotification notif = new pbroomactpull.ActNotification();
        try {
            notif.mergeFrom(data);
        } catch (Exception e) {
            LogUtil.error(TAG, "bad act reply " + e);
            return;
        }
        // view_id picks the controller: 0 is main and 1 is left; -1 or 2 are logged and dropped,
        // as is any id before init while the array is empty.
        int viewId = notif.view_id.get();
        if (viewId < 0 || viewId >= uiControllers.length) {
            LogUtil.error(TAG, "act for unknown view " + viewId);
            return;
        }
        long anchorId = roomContext != null ? roomContext.getAnchorId() : 0;
        // The room id is narrowed to int for the UI controller; the anchor id is 0 when there is
        // no context.
        uiControllers[viewId].onActNotification(notif, (int) roomId, anchorId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Only the hiding happens here: enabling again does not bring the web views back.
        canShowWebView = enabled && !linkMode;
        if (!canShowWebView) {
            for (OperatingActivityUIController ui : uiControllers) {
                ui.hideWebView();
            }
        }
    }

    public void setLinkMode(boolean linkMode) {
        this.linkMode = linkMode;
        // Unlike setEnabled, this does not hide web views that are already showing.
        canShowWebView = enabled && !linkMode;
    }

    /** Link mic takes the spots: the activities are dropped. */
    public void onLinkModeStart() {
        for (OperatingActivityUIController ui : uiControllers) {
            // Each spot drops its activity; onLinkModeEnd pulls a fresh one.
            ui.resetActivity();
        }
    }

    /** After link mic the room's activity is pulled again. */
    public void onLinkModeEnd() {
        if (roomContext != null) {
            fetchActInfo(roomContext.getMainRoomId());
        }
    }

    public void showOfficialPendent(OfficialPendentInfo info) {
        for (OperatingActivityUIController ui : uiControllers) {
            ui.changeOfficialMicState(info);
        }
    }

    public void onHide() {
        for (OperatingActivityUIController ui : uiControllers) {
            // Hiding both stops image activities and suspends the web adapters, a stronger step
            // than the pause in onPause.
            ui.stopImageAct();
            ui.suspendWebAdapter();
        }
    }

    public void onPause() {
        for (OperatingActivityUIController ui : uiControllers) {
            ui.pauseWebAdapter();
        }
    }

    public void onResume() {
        for (OperatingActivityUIController ui : uiControllers) {
            ui.resumeWebAdapter();
        }
    }

    public void release() {
        // Listeners go first, so no push reaches controllers being destroyed; then the warm-up
        // task is cleared and the array emptied, so later calls do nothing.
        pushReceiver.removeAllListeners();
        ThreadCenter.clear(this);
        for (OperatingActivityUIController ui : uiControllers) {
            ui.destroy();
        }
        uiControllers = new OperatingActivityUIController[0];
    }
}
