/*
 * Fetches the user's recharge offer for one room and anchor over the CS channel and passes the
 * parsed result to a single listener. requestRechargeInfo sends the request, and onRecv hands the
 * raw reply bytes to onRechargeInfo. That method parses the reply, records the balance in
 * BalanceHelper and notifies the listener. Errors, timeouts and bad replies are only logged, so
 * the listener hears nothing for them. The pending task and the listener are both dropped by
 * release, so any reply handled afterwards reaches no listener.
 */
package com.tencent.now.app.charge;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * Asks for the user's recharge offer in a room (balance, pay state, offer type and the page that
 * takes the payment) and hands the answer to its listener until released. Paying itself goes
 * through the pay page, not through this class.
 */
public class RechargeHelper {

    private static final String TAG = "RechargeHelper";

    /**
     * A plain holder filled field by field from a successful reply, with each value passed through
     * exactly as the reply carries it.
     */
    public static class RechargeInfo {
        public int balance;
        public int payState;
        public int type;
        public String jumpUrl;
    }

    public interface IPayInfoChangeListener {
        void onPayInfoChanged(RechargeInfo info);
    }

    /**
     * Null until setPayInfoChangeListener is called, and null again after release; while it is
     * null, replies are still parsed and the balance is still stored.
     */
    private IPayInfoChangeListener listener;

    /**
     * Holds only the latest request, because each requestRechargeInfo call overwrites it; release
     * can therefore cancel only that one.
     */
    private CsTask task;

    public void setPayInfoChangeListener(IPayInfoChangeListener listener) {
        this.listener = listener;
    }

    public void requestRechargeInfo(long roomId, long anchorId) {
        ChargeProto.GetRechargeInfoReq req = new ChargeProto.GetRechargeInfoReq();
        req.room_id.set(roomId);
        req.anchor_uin.set(anchorId);
        // The request carries room_id and anchor_uin, and its outcome arrives through exactly one
        // of the three callbacks below.
        task = new CsTask().setServiceCmd("now.charge.GetRechargeInfo")
            .setOnRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] data) {
                    onRechargeInfo(data);
                }
            })
            .setOnError(new OnCsError() {
                @Override
                public void onError(int code, String msg) {
                    // The listener is not told about failures, so whatever it last received stays
                    // in place.
                    LogUtil.error(TAG, "requestRechargeInfo error " + code + " " + msg);
                }
            })
            .setOnTimeout(new OnCsTimeout() {
                @Override
                public void onTimeout() {
                    LogUtil.error(TAG, "requestRechargeInfo timeout");
                }
            })
            .send(req);
    }

    /**
     * Only a reply with result 0 reaches the listener; its balance also becomes the held balance.
     */
    void onRechargeInfo(byte[] data) {
        ChargeProto.GetRechargeInfoRsp rsp = new ChargeProto.GetRechargeInfoRsp();
        try {
            // An unparsable reply is dropped before any field is read.
            rsp.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.error(TAG, "requestRechargeInfo bad reply");
            return;
        }
        // A nonzero result marks a failed lookup and is handled like a transport error.
        if (rsp.result.get() != 0) {
            LogUtil.error(TAG, "requestRechargeInfo result " + rsp.result.get());
            return;
        }
        RechargeInfo info = new RechargeInfo();
        info.balance = rsp.balance.get();
        info.payState = rsp.pay_state.get();
        info.type = rsp.type.get();
        info.jumpUrl = rsp.jump_url.get();
        // The balance is stored before the listener runs, so a listener that reads BalanceHelper
        // already sees the new value.
        BalanceHelper.setBalance(info.balance);
        if (listener != null) {
            listener.onPayInfoChanged(info);
        }
    }

    public void release() {
        listener = null;
        // task is null when no request was sent or release already ran, so release may be called
        // more than once.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
