// Stand-in for the WNS SDK's service (com.tencent.wns.service.WnsMain), which in the product keeps the connection to
// the app's backend. The backend can't be had: this plain stand-in runs on this machine and answers
// what the client sends. A transfer (type 9) is answered as delivered (wnsCode 0, bizCode 0) with
// an empty business buffer, the empty form of the command's response message; the account
// server's uid exchange is answered by the sign-in stand-in. The client's background flag
// ("idle.timespan") sets the service's runtime state in WnsGlobal. The backend's pushes reach the
// running service through push (as its server's would, no push is made up here): it hands each to
// the notifier of every bound client ("ipc.client.notifier"), as a WnsObserver push event.
package com.tencent.wns.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.signin.SignInService;
import com.tencent.wns.client.WnsObserver;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IWnsService;
import com.tencent.wns.ipc.RemoteData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WnsMain extends Service {
    private static final int TYPE_TRANSFER = 9;
    private int nextClientId = 1;
    private static volatile WnsMain running;
    private final CopyOnWriteArrayList<Messenger> notifiers = new CopyOnWriteArrayList<>();

    private final IWnsService.Stub binder = new IWnsService.Stub() {
        @Override
        public boolean ping() {
            return true;
        }

        @Override
        public synchronized int setClientInfo(Bundle extras) {
            Messenger notifier = extras.getParcelable("ipc.client.notifier");
            if (notifier != null) {
                notifiers.addIfAbsent(notifier);
            }
            return nextClientId++;
        }

        @Override
        public void invoke(int type, Bundle extras, IRemoteCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            if (type == TYPE_TRANSFER) {
                RemoteData.TransferArgs args = new RemoteData.TransferArgs(extras);
                RemoteData.TransferResult result = new RemoteData.TransferResult();
                result.setWnsCode(0);
                result.setBizCode(0);
                try {
                    result.setBizBuffer(SignInService.EXCHANGE_UID_CMD.equals(args.getCommand())
                            ? SignInService.exchangeUid(WnsMain.this, args.getBusiData()) : new byte[0]);
                } catch (Exception e) {
                    result.setBizCode(2024);
                }
                callback.onCallback(result.getExtras());
            } else {
                callback.onCallback(new Bundle());
            }
        }

        @Override
        public void ackPush(long uin, long seq) {
        }

        @Override
        public void setExtraInfo(String key, String subKey, String value) {
        }

        @Override
        public void setExtraInfos(String key, Bundle extras) {
        }

        @Override
        public void setExtraParams(String key, String value) {
            if ("idle.timespan".equals(key)) {
                WnsGlobal.setBackground(Boolean.parseBoolean(value));
            }
        }

        @Override
        public Map<Long, String> queryMap() {
            return new HashMap<>();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    /** A push of the backend, of its command cmd, to the clients of the running service. */
    public static void push(int cmd, byte[] data) throws RemoteException {
        for (Messenger notifier : running.notifiers) {
            Message msg = Message.obtain(null, WnsObserver.EVENT_PUSH, cmd, 0);
            msg.getData().putByteArray(WnsObserver.KEY_PUSH_DATA, data);
            notifier.send(msg);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
