package com.tencent.component.account.impl.channel;

import com.tencent.component.account.impl.core.CoreInfo;
import com.tencent.component.account.impl.kickoff.OnInnerKickoff;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.client.WnsObserver;
import com.tencent.wns.data.Client;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

/**
 * The account's link to WNS: the WNS sign-in (auth, then login), logout, the requests of the
 * account channel, and the heartbeat that keeps the WNS service up while signed in.
 */
public class CsMgr {
    static final String logTag = "csmgr_log";

    /** WNS's code for a request that got no reply in time. */
    public static final int CODE_TIMEOUT = 515;
    /** WNS's code for a request the WNS service never took (service gone or not bound). */
    public static final int CODE_NO_SERVICE = 528;

    /** Request types of the WNS service beyond the transfer (9). */
    static final int TYPE_LOGIN = 1;
    static final int TYPE_LOGOUT = 2;
    static final int TYPE_OAUTH = 3;

    /** The server's push that signs this device out. */
    static final int PUSH_KICKOFF = 24;

    static final long HEARTBEAT_INTERVAL = 60000L;
    static final String heartbeatThread = "cs_heartbeat";

    /** The result of one transfer: WNS code, server code, message and reply body. */
    public interface OnTransfer {
        void onResult(int wnsCode, int bizCode, String msg, byte[] rsp);
    }

    /** The WNS client, with the account requests beyond the transfer. */
    static class AccountWnsClient extends WnsClient {
        AccountWnsClient(Client client) {
            super(client);
        }

        void send(int type, RemoteData args, RemoteCallback.LocalCallback callback) {
            new RemoteCode(type, args, callback, 60000L).send();
        }
    }

    OnInnerKickoff kickoff;
    CoreInfo coreInfo;
    AccountWnsClient wns;
    boolean heartbeating;

    /**
     * A code the server or WNS sent back means the network carried the request; a timeout, a
     * missing WNS service or a device without network mean it did not.
     */
    public static boolean isNetworkAvaiable(int code) {
        return code != CODE_TIMEOUT && code != CODE_NO_SERVICE && DeviceUtils.getNetworkType() != 0;
    }

    /** kickoff is told when the server's kick-off push comes on WNS. */
    public void init(OnInnerKickoff kickoff, CoreInfo coreInfo, boolean debug) {
        this.kickoff = kickoff;
        this.coreInfo = coreInfo;
        Client client = new Client();
        client.a(AppConfig.getLiveAppId());
        client.b(DeviceUtils.getVersionName());
        client.b(DeviceUtils.getVersionCode());
        wns = new AccountWnsClient(client);
        wns.addObserver(new WnsObserver() {
            @Override
            public void onPush(int cmd, byte[] data) {
                if (cmd == PUSH_KICKOFF) {
                    CsMgr.this.kickoff.onKickoff(cmd, null);
                }
            }
        });
        LogUtil.info(logTag, "wns client created, test env? " + debug);
        wns.startService(null);
    }

    /** WNS auth of the account uniId with its a2 ticket (hex) and account type. */
    public void loginAuth(String uniId, String a2, int type, RemoteCallback.OAuthLocalCallback callback) {
        RemoteData.AuthArgs args = new RemoteData.AuthArgs();
        args.setNameAccount(uniId);
        args.getExtras().putInt("loginType", type);
        args.getExtras().putString("token", a2);
        wns.send(TYPE_OAUTH, args, callback);
    }

    /** WNS login of the account uniId after a successful auth. */
    public void login(String uniId, int type, RemoteCallback.LoginCallback callback) {
        RemoteData.LoginArgs args = new RemoteData.LoginArgs();
        args.setNameAccount(uniId);
        args.setLoginType(type);
        wns.send(TYPE_LOGIN, args, callback);
    }

    public void logout(RemoteCallback.LogoutCallback callback) {
        RemoteData.LogoutArgs args = new RemoteData.LogoutArgs(coreInfo.uin,
                String.valueOf(coreInfo.tinyId), true, false);
        wns.send(TYPE_LOGOUT, args, callback);
    }

    public void transfer(String cmd, byte[] data, int timeout, final OnTransfer onTransfer) {
        RemoteData.TransferArgs args = new RemoteData.TransferArgs();
        args.setCommand(cmd);
        args.setBusiData(data);
        args.setTimeout(timeout);
        args.setUid(String.valueOf(coreInfo.tinyId));
        wns.transfer(args, new RemoteCallback.TransferCallback() {
            @Override
            public void onTransfer(RemoteData.TransferArgs transferArgs, RemoteData.TransferResult result) {
                onTransfer.onResult(result.getWnsCode(), result.getBizCode(), result.getBizMsg(),
                        result.getBizBuffer());
            }
        });
    }

    final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            synchronized (CsMgr.this) {
                if (!heartbeating) {
                    return;
                }
            }
            // A WNS service that died is bound again, so the signed-in session stays reachable.
            if (!wns.isRemoteAlive()) {
                LogUtil.error(logTag, "heartbeat: wns service gone, start it again");
                wns.startService(null);
            }
            ThreadCenter.postDelayed(this, HEARTBEAT_INTERVAL, heartbeatThread);
        }
    };

    public synchronized void startHearbeat() {
        if (heartbeating) {
            return;
        }
        heartbeating = true;
        ThreadCenter.postDelayed(heartbeat, HEARTBEAT_INTERVAL, heartbeatThread);
    }

    public synchronized void stopHearbeat() {
        heartbeating = false;
        ThreadCenter.removeTask(heartbeat, heartbeatThread);
    }
}
