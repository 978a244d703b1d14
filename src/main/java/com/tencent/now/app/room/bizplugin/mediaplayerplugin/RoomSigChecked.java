/*
 * Keeps the room signature in the room context fresh. scheduleRefresh posts sigRequestTask to run
 * five minutes before the signature expires. On success the task stores the new signature and
 * calls scheduleRefresh again, so successful requests keep the cycle going. On failure it retries
 * with a randomly growing delay and gives up past thirty minutes. Posts and removals both use
 * logTag.
 */
package com.tencent.now.app.room.bizplugin.mediaplayerplugin;

import android.support.annotation.Nullable;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.mediasdk.common.TimeUtil;
import com.tencent.now.app.roomsig.ISigCallback;
import com.tencent.now.app.roomsig.RoomSigInfo;
import com.tencent.now.app.roomsig.RoomSigMgr;

import java.util.Random;

public class RoomSigChecked {
    private final String logTag = "GetRoomSig";

    private Runnable sigRequestTask = new Runnable() {
        @Override
        public void run() {

            pbenterroom.SigData sigData = new pbenterroom.SigData();
            // The enter type is serialized into the SigData bytes sent with the request.
            sigData.enter_type.set(roomContext.enterType);
            RoomSigMgr.requestSig(roomContext.roomId, roomContext.subRoomId,
                    sigData.toByteArray(),
                    new ISigCallback<RoomSigInfo>() {
                        @Override
                        public void onEvent(int result, @Nullable String msg, @Nullable RoomSigInfo sigData) {
                            // On success the new signature and time are stored, the next refresh
                            // is scheduled, and the backoff goes back to its 5000 ms start.
                            if (result == 0) {
                                if (roomContext!= null && roomContext.roomSig != null) {
                                    roomContext.roomSig.sig = sigData.sig;
                                    roomContext.roomSig.sigTime = sigData.sigTime;
                                    scheduleRefresh();
                                    retryDelayMs = 5000;
                                }
                            } else {
                                // 失败后随机加大重试间隔，超过 30 分钟不再重试
                                retryDelayMs = retryDelayMs + new Random().nextInt(retryDelayMs);
                                if (retryDelayMs <= 30 * 60 * 1000) {
                                    ThreadCenter.postDelayed(sigRequestTask, retryDelayMs, logTag);
                                }
                            }

                        }
                    });
        }
    };

    private RoomContextNew roomContext;

    /**
     * Shared retry delay in milliseconds, carried across callbacks.
     */
    private int retryDelayMs = 5000;

    public RoomSigChecked(RoomContextNew roomContext) {
        this.roomContext = roomContext;
    }

    public void scheduleRefresh() {
        if (roomContext != null && roomContext.roomSig != null) {
            // sigTime is treated as seconds, so it is converted to milliseconds before it is
            // compared with server time.
            long expireTimeMsec = roomContext.roomSig.sigTime * 1000;

            long serverTime = TimeUtil.getServerTimeMillis();
            long delay = expireTimeMsec - serverTime;
            // Example: expiry 20 minutes away gives delay 1,200,000. That is over 300,000, so the
            // task is posted after 900,000 ms, five minutes before expiry. An expiry within five
            // minutes, or already passed (negative delay), runs at once.
            if (delay <= 1000 * 60 * 5) {
                ThreadCenter.post(sigRequestTask, logTag);
            } else {
                delay -= (1000 * 60 * 5);
                ThreadCenter.postDelayed(sigRequestTask, delay, logTag);
            }
        }
    }

    public void cancelSigRequest() {
        // Only pending posts of sigRequestTask under logTag are removed. Nothing here touches a
        // request already handed to RoomSigMgr, and its callback can still reschedule.
        ThreadCenter.removeTask(sigRequestTask, logTag);
    }
}
