// Stand-in for the IM SDK's entry point (com.tencent.imsdk.TIMManager). The IM server is not
// reachable here: signing in needs the SDK initialised and a user id and signature, and then
// succeeds on this machine (on the main thread, as the SDK answers). The user config set is kept;
// forceOffline is the IM server's side of a sign-in of the same user elsewhere. Conversations are
// those of the signed-in user; TIMConversation keeps the mailboxes and hands arrivals to the message
// listeners.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser;
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        return true;
    }

    public synchronized void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * The IM server signs the signed-in user out, as when the user signs in on another device: the
     * user config's status listener hears onForceOffline, on the main thread.
     */
    public void forceOffline() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TIMUserStatusListener listener;
                synchronized (TIMManager.this) {
                    loginUser = null;
                    listener = userConfig.getUserStatusListener();
                }
                listener.onForceOffline();
            }
        });
    }

    public void login(final String identifier, final String userSig, final TIMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isInitialized()) {
                    callback.onError(6013, "sdk not initialized");
                } else if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
                    callback.onError(6017, "invalid identifier or user sig");
                } else {
                    synchronized (TIMManager.this) {
                        loginUser = identifier;
                    }
                    callback.onSuccess();
                }
            }
        });
    }

    private synchronized boolean isInitialized() {
        return sdkConfig != null;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(getLoginUser(), peer);
    }

    public List<TIMConversation> getConversationList() {
        return TIMConversation.listOf(getLoginUser());
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Hands messages that reached the signed-in user to the listeners, on the main thread. */
    public void notifyNewMessages(final List<TIMMessage> msgs) {
        final List<TIMMessageListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(messageListeners);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : listeners) {
                    listener.onNewMessages(msgs);
                }
            }
        });
    }
}
