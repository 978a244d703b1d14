/*
 * Applies room role changes as a state machine whose states are MediaRolesInfo values. doRequest
 * asks the current AV room to change roles, with or without a signature. It arms a 5 s timeout and
 * wraps the room callback with a sequence number. Whichever comes first, completion or timeout,
 * notifies the request's observer and reports success or failure to the base class. The sequence
 * number makes the later of the two a no-op.
 */
package com.tencent.pe.roles;

import android.os.Looper;

import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.impl.AVContextModel;
import com.tencent.thread.ThreadCenter;

public class MediaRolesChangeStateMachine extends BaseChangeStateMachine {

    /**
     * Advanced on each room call and on timeout; a wrapped callback acts only while its captured
     * value is still current.
     */
    private int requestSeq;

    /**
     * Reached only through the sequence-checked wrapper. It cancels the timeout and notifies the
     * observer while the request is still pending, then reports the outcome, since requestSuccess
     * or requestFailed clears the requesting state.
     */
    public AVCallback roleChangeCallback = new AVCallback() {
        @Override
        public void onComplete(int result, String errInfo) {
            LogUtils.getLogger().error("MediaPE|MediaRolesChangeStateMachine", "changeAVControlRole onComplete result=" + result + ", errInfo=" + errInfo);
            LogUtils.getLogger().info("MediaPE|MediaRolesChangeStateMachine", "changeAVControlRole remove timeout=5000");
            ThreadCenter.removeTask(timeoutTask);

            Object obj = getRequestingState();
            if (obj instanceof MediaRolesInfo) {
                RtcCoreEventObserver eventObserver = ((MediaRolesInfo) obj).eventObserver;
                if (eventObserver != null) {
                    eventObserver.onEvent(result, null);
                }
            }
            // Result 0 is success; any other code, passed to the observer unchanged, is a failure.
            if (result == 0) {
                requestSuccess();
            } else {
                requestFailed();
            }
        }
    };

    /**
     * A single task shared by all requests; removing it in roleChangeCallback cancels whichever
     * request armed it last.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.getLogger().error("MediaPE|MediaRolesChangeStateMachine", "changeAVControlRole StateMachineChangeRole timeout ");
            // Reports -3. A callback arriving after this is ignored.
            requestSeq++;
            Object obj = getRequestingState();
            if (obj instanceof MediaRolesInfo) {
                RtcCoreEventObserver eventObserver = ((MediaRolesInfo) obj).eventObserver;
                if (eventObserver != null) {
                    eventObserver.onEvent(-3, null);
                }
            }
            requestFailed();
        }
    };


    @Override
    public void doRequest() {
        LogUtils.getLogger().info("MediaPE|MediaRolesChangeStateMachine", "changeAVControlRole doRequest");
        LogUtils.getLogger().info("MediaPE|MediaRolesChangeStateMachine", "changeAVControlRole  Thread Name"
                + Thread.currentThread().getId() + " IsMainThread=" + (Thread.currentThread() == Looper.getMainLooper().getThread()));
        AVContext avContext = AVContextModel.getInstance().getAVContext();

        Object requestObj = getRequestingState();
        if (!(requestObj instanceof MediaRolesInfo)) {
            LogUtils.getLogger().error("MediaPE|MediaRolesChangeStateMachine", "changeAVControlRole requestingState obj is not MediaRolesInfo");
            requestFailed();
            return;
        }

        MediaRolesInfo rolesInfo = (MediaRolesInfo) requestObj;

        if (avContext == null || avContext.getRoom() == null) {
            LogUtils.getLogger().error("MediaPE|MediaRolesChangeStateMachine", "changeAVControlRole doRequest avContext not start!!");
            RtcCoreEventObserver eventObserver = rolesInfo.eventObserver;
            if (eventObserver != null) {
                eventObserver.onEvent(-1, null);
            }
            requestFailed();
            return;
        }

        // Captured per request; a newer request or a timeout changes requestSeq, so this callback
        // is then ignored.
        final int seq = ++requestSeq;
        AVCallback callback = new AVCallback() {
            @Override
            public void onComplete(int result, String errInfo) {
                if (seq != requestSeq) {
                    LogUtils.getLogger().info("MediaPE|MediaRolesChangeStateMachine", "changeAVControlRole ignore stale onComplete result=" + result);
                    return;
                }
                roleChangeCallback.onComplete(result, errInfo);
            }
        };
        // Armed before the room call, so a completion delivered during that call can still cancel
        // it.
        ThreadCenter.postDelayedTask(timeoutTask, 5000L);
        LogUtils.getLogger().info("MediaPE|MediaRolesChangeStateMachine", "changeAVControlRole set timeout=5000");

        // A signature selects the role-info variant with auth data; otherwise only the role string
        // is sent.
        if (rolesInfo.sig != null) {
            AVRoomMulti.AVChangeRoleInfo.Builder builder = new AVRoomMulti.AVChangeRoleInfo.Builder(rolesInfo.roles);
            avContext.getRoom()
                    .changeAVControlRoleWithRoleInfo(
                            builder.auth(-1L, rolesInfo.sig).build(),
                            callback
                    );
        } else {
            avContext.getRoom()
                    .changeAVControlRole(
                            rolesInfo.roles,
                            callback
                    );
        }

        LogUtils.getLogger().info("MediaPE|MediaRolesChangeStateMachine", "changeAVControlRole  doRequest() end roles = " + rolesInfo.roles);
    }

}
