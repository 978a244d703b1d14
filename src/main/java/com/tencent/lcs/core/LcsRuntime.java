package com.tencent.lcs.core;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.account.Account;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

import java.util.ArrayList;
import java.util.List;

/**
 * The LCS service: it creates its parts (the account centre first, then the parts that work on its
 * account), hands each client request to the part that handles its command, sends the replies back
 * and pushes data to the client.
 */
public class LcsRuntime {

    private static final String TAG = "lcsruntime_log";
    private static final String ACCOUNT_CENTER = "com.tencent.lcs.module.account.AccountCenter";
    private static final String[] COMPONENTS = {
            ACCOUNT_CENTER,
            "com.tencent.lcs.module.account.LoginCenter",
            "com.tencent.lcs.module.kickout.KickoutCenter",
            "com.tencent.lcs.module.im.IMCenter",
            "com.tencent.lcs.module.csc.CscCenter",
            "com.tencent.lcs.module.event.IPCEventCenter",
    };

    /** The server's pushes, handed on to the clients' push listeners (KEY_PUSH_CMD, KEY_PUSH_DATA). */
    public static final int PUSH_SERVER = 10;

    /** Where pushes from the service go (the client side). */
    public interface PushTarget {
        void onPush(String targetProcessName, int what, Bundle data);
    }

    private static final LcsRuntime instance = new LcsRuntime();

    private final List<RuntimeComponent> components = new ArrayList<>();
    private PushTarget pushTarget;
    private boolean started;

    public static LcsRuntime getInstance() {
        return instance;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** Creates the service's parts once; a part whose class cannot be loaded is skipped. */
    public synchronized void start(Context context, boolean dualChannel, PushTarget target) {
        pushTarget = target;
        if (started) {
            return;
        }
        Account account = null;
        for (String name : COMPONENTS) {
            try {
                RuntimeComponent component = (RuntimeComponent) Class.forName(name).newInstance();
                component.onCreate(context);
                if (ACCOUNT_CENTER.equals(name)) {
                    component.getClass().getMethod("init", Context.class, boolean.class)
                            .invoke(component, context, dualChannel);
                    account = (Account) component.getClass().getMethod("getAccount").invoke(component);
                }
                if (component instanceof LcsRuntimeComponent) {
                    ((LcsRuntimeComponent) component).setAccount(account);
                }
                components.add(component);
            } catch (Throwable e) {
                LogUtil.error(TAG, "lcs part " + name + " not started: " + e);
            }
        }
        started = true;
    }

    public synchronized void stop() {
        for (int i = components.size() - 1; i >= 0; i--) {
            components.get(i).onDestroy();
        }
        components.clear();
        started = false;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> cls) {
        for (RuntimeComponent component : components) {
            if (cls.isInstance(component)) {
                return (T) component;
            }
        }
        return null;
    }

    /** Hands the request to the part that handles its command; false when none does. */
    public boolean request(ToService toService) {
        ClientRequest handler = null;
        synchronized (this) {
            for (RuntimeComponent component : components) {
                if (component instanceof ClientRequest
                        && ((ClientRequest) component).what() == toService.getCommand()) {
                    handler = (ClientRequest) component;
                    break;
                }
            }
        }
        if (handler == null) {
            LogUtil.error(TAG, "no lcs part for command " + toService.getCommand());
            return false;
        }
        handler.process(toService);
        return true;
    }

    public void reply(ToService request, Bundle data) {
        request.reply(data);
    }

    /** Hands a push of the server, of its command cmd, to every client. */
    public void pushServerPush(int cmd, byte[] data) {
        Bundle b = new Bundle();
        b.putInt("KEY_PUSH_CMD", cmd);
        b.putByteArray("KEY_PUSH_DATA", data);
        push(null, PUSH_SERVER, b);
    }

    /** Pushes data to the client process named (null: every client). */
    public void push(String targetProcessName, int what, Bundle data) {
        PushTarget target;
        synchronized (this) {
            target = pushTarget;
        }
        if (target != null) {
            target.onPush(targetProcessName, what, data);
        }
    }
}
