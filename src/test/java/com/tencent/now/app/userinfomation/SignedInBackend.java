/*
 * Puts the application into a QQ-signed-in state, then places a fake channel in front of the real
 * one. WNS is bound in-process and loginAuth is started. The main looper is pumped until
 * isLoggedIn is true or 1000 rounds of idle plus a 20 ms sleep have passed, and activities started
 * meanwhile are drained. A fake AFChannel is then inserted at the head of RuntimeCenter's static
 * components list through reflection. Commands with a key in replies are answered at once and
 * their body is kept in requests; all others go to the superclass send. Tests fill replies after
 * construction and before the code under test sends.
 */
package com.tencent.now.app.userinfomation;

import android.content.ComponentName;
import android.os.Looper;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.AFChannel;
import com.tencent.now.framework.login.OnLoginResult;
import com.tencent.now.framework.login.Platform;
import com.tencent.wns.service.WnsMain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program signed in with QQ (WNS bound in-process: Robolectric creates no service), with the
 * backend's answers to some commands given by the test ("cmd/subcmd" or the service command) and
 * the requests sent for them kept. Other commands go the program's own way.
 */
public class SignedInBackend {
    /**
     * Keys are either the decimal "cmd/subcmd" built in send, such as "16403/9", or a service
     * command string as given.
     */
    public final Map<String, byte[]> replies = new HashMap<>();
    /**
     * One entry per key, so a repeated command keeps only its latest body.
     */
    public final Map<String, byte[]> requests = new HashMap<>();

    @SuppressWarnings("unchecked")
    public SignedInBackend() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        // Both callbacks are empty; success is detected by polling isLoggedIn below.
        AppRuntime.getLoginManager().loginAuth(Platform.QQ, null, new OnLoginResult() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        // Bounded, so a login that never completes ends the loop after 1000 rounds rather than
        // hanging. The constructor then goes on signed out.
        for (int i = 0; i < 1000 && !AppRuntime.getLoginManager().isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The empty body drains the started-activity queue, so tests see only intents their own
        // steps cause.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Field field = RuntimeCenter.class.getDeclaredField("components");
        field.setAccessible(true);
        // field.get(null) reads a static field, and the cast assumes it holds a List of
        // RuntimeComponent.
        List<RuntimeComponent> components = (List<RuntimeComponent>) field.get(null);
        // Inserts while holding the list's own monitor.
        synchronized (components) {
            // Index 0 puts the fake ahead of every component registered at start-up.
            components.add(0, new AFChannel() {
                @Override
                public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
                    if (!answer(cmd + "/" + subCmd, data, callback)) {
                        super.send(cmd, subCmd, data, callback);
                    }
                }

                @Override
                public void send(String serviceCmd, byte[] data, Channel.OnChannel callback) {
                    if (!answer(serviceCmd, data, callback)) {
                        super.send(serviceCmd, data, callback);
                    }
                }
            });
        }
    }

    /**
     * Returns false when no reply is set, which leaves the request to the real channel. Otherwise
     * it stores the body first, then calls onRecv on the caller's stack, so requests already holds
     * the body when the reply is handled.
     */
    private boolean answer(String cmd, byte[] data, Channel.OnChannel callback) {
        byte[] reply = replies.get(cmd);
        if (reply == null) {
            return false;
        }
        requests.put(cmd, data);
        callback.onRecv(reply);
        return true;
    }
}
