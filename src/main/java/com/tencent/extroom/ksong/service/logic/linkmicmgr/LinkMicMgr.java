/*
 * Sends the K-song room's link-mic requests through ILinkMicService and routes each answer.
 * orderSong hands its answer to the caller's callback. requestLinkMic reports to the
 * ILinkMicMgrEvent listener. cancelLinkMic and sendDownStage clear the own link-mic state in
 * IRoomStatusProvider on success, then reduce the answer to success or failure. Each request
 * copies the session counter when it is sent, and its answer is compared with the live counter
 * when it comes back. Pushes from the service, such as stage notices and mic count changes, go
 * straight to the event listener without any session check.
 */
package com.tencent.extroom.ksong.service.logic.linkmicmgr;

import android.support.annotation.Nullable;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.ksong.service.basicservice.interfaces.ILinkMicService;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.KLinkMicUserInfo;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.SongInfo;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;
import com.tencent.now.app.misc.ui.UIUtil;

/**
 * The K-song room's link mic: ordering songs, the stage notice, going on and off stage. Answers
 * that arrive after reset (the room was left) are dropped.
 */
public class LinkMicMgr implements IManager {
    private static final String TAG = "LinkMicMgr";
    private ILinkMicService linkMicService;
    private IRoomStatusProvider roomStatusProvider;
    private ILinkMicMgrEvent linkMicEvent;
    private IExtRoomService.OnUIEvent uiEventListener;
    /** Bumped by reset; a request remembers the value it was sent under. */
    private int session;

    public LinkMicMgr(ILinkMicService linkMicService, IRoomStatusProvider roomStatusProvider, ILinkMicMgrEvent linkMicEvent) {
        this.linkMicService = linkMicService;
        this.roomStatusProvider = roomStatusProvider;
        this.linkMicEvent = linkMicEvent;
        // pushListener is a field initializer, and Java runs those before this constructor body,
        // so the listener registered here is already built even though it is declared below.
        linkMicService.addPushListener(pushListener);
    }

    /**
     * Each push is forwarded only when an event listener was given. No session check applies here,
     * so pushes still get through after reset.
     */
    private ILinkMicService.OnLinkMicPushListener pushListener = new ILinkMicService.OnLinkMicPushListener() {
        @Override
        public void onNotifyUserStage(KLinkMicUserInfo info) {
            if (linkMicEvent != null) {
                linkMicEvent.onNotifyUserStage(info);
            }
        }

        @Override
        public void onMicCountChanged(int micSize) {
            if (linkMicEvent != null) {
                linkMicEvent.onMicCountChanged(micSize);
            }
        }
    };

    public void setUiEventListener(IExtRoomService.OnUIEvent uiEventListener) {
        this.uiEventListener = uiEventListener;
    }

    /**
     * Puts the song on the mic list; the callback gets the answer's code (0 success) and message.
     */
    public void orderSong(SongInfo songInfo, int orderType, final IUIRspCallback<String> callback) {
        // The snapshot is compared with the live counter inside the answer. For example, a request
        // sent at session 3 whose answer arrives after one reset (session 4) never reaches the
        // callback.
        final int requestSession = session;
        linkMicService.orderSong(songInfo, orderType, new IProtoRspCallback<String>() {
            @Override
            public void onEvent(int errorCode, @Nullable String errorMsg, @Nullable String data) {
                if (requestSession == session && callback != null) {
                    callback.onEvent(errorCode, errorMsg, data);
                }
            }
        });
    }

    /**
     * The own upload shows its first frame: the user now sings.
     */
    public void requestLinkMic(int videoMode) {
        // Sends confirmOnStage with the given video mode. The answer goes to the event listener's
        // onConfirmOnStageResult rather than to a caller's callback, and only when no reset
        // happened in between.
        final int requestSession = session;
        linkMicService.confirmOnStage(videoMode, new IProtoRspCallback<Object>() {
            @Override
            public void onEvent(int errorCode, @Nullable String errorMsg, @Nullable Object data) {
                if (requestSession == session && linkMicEvent != null) {
                    linkMicEvent.onConfirmOnStageResult(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Cancels the own link mic. Unlike orderSong, the answer is reduced to success or failure
     * through answer, and a null result is allowed.
     */
    public void cancelLinkMic(final IProtoRspCallback.Result result) {
        final int requestSession = session;
        linkMicService.cancelLinkMic(new IProtoRspCallback<Object>() {
            @Override
            public void onEvent(int errorCode, @Nullable String errorMsg, @Nullable Object data) {
                if (requestSession != session) {
                    return;
                }
                // The own link-mic state is cleared before the result is told, so a result handler
                // that reads the room status already sees 0. On a failure code the state is left
                // as it was.
                if (errorCode == 0) {
                    roomStatusProvider.setSelfLinkMicState(0);
                }
                answer(result, errorCode);
            }
        });
    }

    /**
     * Steps the own user down; the own link-mic state goes back to 0 once the room agrees.
     */
    public void sendDownStage(final IProtoRspCallback.Result result) {
        final int requestSession = session;
        linkMicService.downStage(new IProtoRspCallback<Object>() {
            @Override
            public void onEvent(int errorCode, @Nullable String errorMsg, @Nullable Object data) {
                // Logged before the session check, so even answers dropped after reset leave a
                // trace.
                LogUtil.info(TAG, "downStage answer " + errorCode + " " + errorMsg);
                if (requestSession != session) {
                    return;
                }
                if (errorCode == 0) {
                    roomStatusProvider.setSelfLinkMicState(0);
                }
                answer(result, errorCode);
            }
        });
    }

    /**
     * Maps a code to the two-way result: 0 calls onSuccess, and any other code, such as 5 or -1,
     * calls onFailure. A null result makes the answer silent.
     */
    private static void answer(IProtoRspCallback.Result result, int errorCode) {
        if (result == null) {
            return;
        }
        if (errorCode == 0) {
            result.onSuccess();
        } else {
            result.onFailure();
        }
    }

    /**
     * Tips are not shown while the room is in the background.
     */
    public void showTip(String msg) {
        if (!roomStatusProvider.isInBackground()) {
            UIUtil.showToast(msg, false, 0);
        }
    }

    /**
     * Follows the same background rule as showTip. The two differ only in the last argument passed
     * to UIUtil.showToast.
     */
    public void showError(String msg) {
        if (!roomStatusProvider.isInBackground()) {
            UIUtil.showToast(msg, false, 1);
        }
    }

    /**
     * The increment makes every answer still in flight compare unequal to the counter. None of
     * them then reaches a callback, the event listener or the room status.
     */
    public void reset() {
        session++;
        uiEventListener = null;
    }
}
