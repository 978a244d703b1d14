/*
 * Connects the app to the LCS runtime and routes what the runtime pushes back. start() hands this
 * object to LcsRuntime as its push target. Each push arrives in onPush, is reposted to the UI
 * thread, and is sorted by handlePush into an account reload, a kickout, or delivery to every push
 * listener. The account and kickout listeners are single slots replaced by their setters, while
 * push listeners form a list that rejects duplicates.
 */
package com.tencent.lcs.client;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.utils.AppConfig;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.ipc.OnLcsReady;
import com.tencent.lcs.module.account.AccountProxy;
import com.tencent.lcs.module.account.OnAccountListener;
import com.tencent.lcs.module.kickout.KickoutCenter;
import com.tencent.lcs.module.kickout.OnKickoutListener;
import com.tencent.lcs.module.push.OnPushListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's side of LCS: starts the service, keeps the account the service pushes (AccountProxy)
 * and hands pushes and kickouts to their listeners on the main thread.
 */
public class LcsClient implements LcsRuntime.PushTarget {

    static final String logTag = "lcsclient_log";
    /** Pushes of the account after a login, logout or account change. */
    static final int PUSH_ACCOUNT = 6;
    /** Pushes of the account after its tickets were refreshed. */
    static final int PUSH_TICKET_REFRESH = 16;

    private final AccountProxy accountProxy = new AccountProxy();
    private final List<OnPushListener> pushListeners = new CopyOnWriteArrayList<>();
    private OnAccountListener accountListener;
    private OnKickoutListener kickoutListener;

    public void setLoginManager(OnAccountListener listener) {
        this.accountListener = listener;
    }

    public void addPushListener(OnPushListener listener) {
        // Null and already-added listeners are ignored. The copy-on-write list lets handlePush
        // iterate while other listeners are being added.
        if (listener != null && !pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public void setKickoutListener(OnKickoutListener listener) {
        this.kickoutListener = listener;
    }

    public void start() {
        LcsRuntime.getInstance().start(LcsGlobal.getContext(), AppConfig.isDebugOrTestEnv(), this);
    }

    public void start(final OnLcsReady onReady) {
        start();
        if (onReady != null) {
            // The readiness check runs on a later UI-thread task rather than at once, and calls
            // exactly one of onReady or onError, depending on whether the runtime reports itself
            // started at that moment.
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    if (isReady()) {
                        onReady.onReady();
                    } else {
                        onReady.onError();
                    }
                }
            });
        }
    }

    public void restart() {
        LogUtil.error(logTag, "restart lcs");
        // Stops the runtime, then start() hands this object back to it with the same context and
        // debug flag.
        LcsRuntime.getInstance().stop();
        start();
    }

    public boolean isReady() {
        return LcsRuntime.getInstance().isStarted();
    }

    public AccountInfo getAccountInfo() {
        // Both getters return the same AccountProxy, which pushes refill in place, so any holder
        // of it keeps the same object.
        return accountProxy;
    }

    public AccountProxy getAccountProxy() {
        return accountProxy;
    }

    @Override
    public void onPush(String targetProcessName, final int what, final Bundle data) {
        // Whatever thread delivers the push, handlePush and every listener it calls run on the UI
        // thread.
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                handlePush(what, data);
            }
        });
    }

    void handlePush(int what, Bundle data) {
        switch (what) {
            case PUSH_ACCOUNT:
            case PUSH_TICKET_REFRESH:
                // Both account pushes reload the proxy before the listener is told, so
                // onAccountChanged sees the new account.
                accountProxy.loadFromBundle(data);
                if (accountListener != null) {
                    accountListener.onAccountChanged();
                }
                break;
            case KickoutCenter.PUSH_KICKOUT:
                if (kickoutListener != null) {
                    // If no kickout listener is set, the kickout is dropped.
                    kickoutListener.onKickout(data.getString(KickoutCenter.KEY_KICKOUT_MSG));
                }
                break;
            // Every other code, including unknown ones, goes to each push listener with only the
            // data; the code itself is not passed on.
            default:
                for (OnPushListener listener : pushListeners) {
                    listener.onPush(data);
                }
                break;
        }
    }
}
