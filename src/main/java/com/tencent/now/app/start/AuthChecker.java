/*
 * Runs the one-shot check of whether the current user may go live. start() sends a LiveAuthReq
 * carrying the account uid. The CsTask's receive, error and timeout callbacks all end in finish().
 * finish() records a Status and passes a numeric code to the Event, if one is set. On success the
 * server's room, cover, user type and ban message are copied into the shared AuthData, which
 * StartLive later reads. release() detaches the Event and cancels the pending task.
 */
package com.tencent.now.app.start;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * Asks the server whether the user may go live, and for the user's room and cover. The answer
 * comes on the main thread to the Event given with setEvent. The command numbers are invented
 * (see ilive_start_live).
 */
public class AuthChecker {
    private static final String TAG = "StartLive|AuthChecker";
    /**
     * StartLive sends on this same command and is told apart only by its sub-command.
     */
    static final int CMD = 16640;
    static final int SUBCMD_AUTH = 1;

    public enum Status {
        AUTH_OK, NETWORK_FAIL, AUTH_FAIL, USER_CREDIT_NOTENOUGH, CELL_CONFIRM_FAIL, ID_CARD_CONFIRM_FAIL
    }

    public interface Event {
        void onAuthResult(int code);
    }

    /**
     * The user's room and cover (logoId, 0 for none yet), what the user may do (mUserType 1 may go
     * live, 2 only after mBanMsg's warning, others not at all) and the private live key, if any.
     */
    public static class AuthData {
        public long roomId;
        public long logoId;
        public int mUserType;
        public String mBanMsg;
        public String mSecretLiveKey;
    }

    /**
     * Final and filled only on AUTH_OK, so a failed check leaves the fields as they were.
     * mSecretLiveKey is never set in this class.
     */
    private final AuthData authData = new AuthData();
    private Status status;
    private Event event;
    /**
     * Kept only so release() can cancel a request still in flight.
     */
    private CsTask task;

    public void start() {
        ilive_start_live.LiveAuthReq req = new ilive_start_live.LiveAuthReq();
        req.uid.set(AccountMgr.getInstance().getUid());
        task = new CsTask().setCmd(CMD)
                .setSubCmd(SUBCMD_AUTH)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        ilive_start_live.LiveAuthRsp rsp = new ilive_start_live.LiveAuthRsp();
                        try {
                            rsp.mergeFrom(data);
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.error(TAG, "bad auth answer");
                            // -1 marks an answer that could not be parsed, not a server result.
                            finish(Status.AUTH_FAIL, -1);
                            return;
                        }
                        int result = rsp.result.get();
                        // Checks run in this order, and only the first that matches counts. For
                        // example, result 0, auth_type 2 and credit_low 1 give
                        // ID_CARD_CONFIRM_FAIL. These refusals pass code 0, just like AUTH_OK, so
                        // callers must read getStatus() to tell them apart.
                        if (result != 0) {
                            finish(Status.AUTH_FAIL, result);
                        } else if (rsp.auth_type.get() == 1) {
                            finish(Status.CELL_CONFIRM_FAIL, result);
                        } else if (rsp.auth_type.get() == 2) {
                            finish(Status.ID_CARD_CONFIRM_FAIL, result);
                        } else if (rsp.credit_low.get() == 1) {
                            finish(Status.USER_CREDIT_NOTENOUGH, result);
                        } else {
                            authData.roomId = rsp.room_id.get();
                            authData.logoId = rsp.logo_id.get();
                            authData.mUserType = rsp.user_type.get();
                            authData.mBanMsg = rsp.ban_msg.get();
                            finish(Status.AUTH_OK, 0);
                        }
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtil.error(TAG, "auth error " + errorCode + " " + errorMsg);
                        // Network errors pass the channel's error code, while a timeout passes -1;
                        // both map to NETWORK_FAIL.
                        finish(Status.NETWORK_FAIL, errorCode);
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.error(TAG, "auth timeout");
                        finish(Status.NETWORK_FAIL, -1);
                    }
                })
                .send(req);
    }

    private void finish(Status status, int code) {
        // The status is stored before the Event runs, so the listener can call getStatus() from
        // inside onAuthResult.
        this.status = status;
        LogUtil.info(TAG, "auth " + status + " code=" + code + " roomId=" + authData.roomId);
        // After release(), the result is only recorded and logged.
        if (event != null) {
            event.onAuthResult(code);
        }
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public AuthData getAuthData() {
        return authData;
    }

    public Status getStatus() {
        // Null until the first answer, error or timeout arrives.
        return status;
    }

    public void release() {
        event = null;
        if (task != null) {
            task.cancel();
        }
    }
}
