/*
 * Keeps the coin balance in two static fields and refreshes it with an asynchronous CS request.
 * queryBalance sends a QueryBalanceReq to the charge command, and on receipt onBalance parses the
 * reply, stores the balance when the result is 0 and posts a TBalanceEvent. Errors and timeouts
 * are only logged, so neither the held balance nor any event changes then.
 */
package com.tencent.now.app.charge;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * The account's coin balance as last known: set by gift replies and by balance queries. Each
 * query answer is also posted as a TBalanceEvent.
 */
public class BalanceHelper {

    private static final String TAG = "BalanceHelper";

    private static int sBalance;

    /**
     * This flag separates a real balance of 0 from having no answer yet, since sBalance also
     * starts at 0.
     */
    private static boolean sHasBalance;

    public static int getBalance() {
        return sBalance;
    }

    public static void setBalance(int balance) {
        sBalance = balance;
        sHasBalance = true;
    }

    /**
     * False until a balance was set or queried.
     */
    public static boolean hasBalance() {
        return sHasBalance;
    }

    public static void requestBalance() {
        queryBalance();
    }

    public static void queryBalance() {
        // The account's original QQ number is sent as the uin, and the same number is copied into
        // the posted event.
        queryBalance(AppRuntime.getAccount().getOriginalQq(), AppRuntime.getAccount().getUid());
    }

    public static void queryBalance(final long uin, long uid) {
        ChargeProto.QueryBalanceReq req = new ChargeProto.QueryBalanceReq();
        req.uin.set(uin);
        req.uid.set(uid);
        new CsTask().setServiceCmd("now.charge.QueryBalance")
            .setOnRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] data) {
                    onBalance(uin, data);
                }
            })
            .setOnError(new OnCsError() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.error(TAG, "queryBalance error " + code + " " + msg);
                }
            })
            .setOnTimeout(new OnCsTimeout() {
                @Override
                public void onTimeout() {
                    LogUtil.error(TAG, "queryBalance timeout");
                }
            })
            .send(req);
    }

    /**
     * A reply with result 0 updates the held balance; every parsed reply is posted.
     */
    static void onBalance(long uin, byte[] data) {
        ChargeProto.QueryBalanceRsp rsp = new ChargeProto.QueryBalanceRsp();
        try {
            rsp.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.error(TAG, "queryBalance bad reply");
            // A reply that fails to parse posts no event, so listeners waiting for one receive
            // nothing.
            return;
        }
        TBalanceEvent event = new TBalanceEvent();
        event.result = rsp.result.get();
        event.uin = uin;
        event.count = rsp.count.get();
        event.allin = rsp.allin.get();
        if (event.result == 0) {
            setBalance(rsp.balance.get());
        }
        // This is read after the update, so a failed result posts the previously held balance: for
        // example, with 100 held, a reply with result 5 and balance 30 gives event.balance 100.
        event.balance = sBalance;
        NotificationCenter.getInstance().post(event);
    }
}
