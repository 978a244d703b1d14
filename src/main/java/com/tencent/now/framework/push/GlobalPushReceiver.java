/*
 * Keeps at most one JSON push listener per command and registers each one with the IMManager
 * component, so a caller can subscribe to several commands and drop them all at once. The map is
 * concurrent, and removeAllListeners walks a snapshot of its keys while removing entries.
 */
package com.tencent.now.framework.push;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.im.IMManager;
import com.tencent.now.framework.im.IMPushListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GlobalPushReceiver {
    /**
     * Maps each command to the listener currently registered with IMManager for it.
     */
    private Map<Integer, PushListener> listeners = new ConcurrentHashMap<>();

    public GlobalPushReceiver addListener(int cmd, GlobalPushReceiver.PushListener pushListener) {
        // Registers with IMManager first and then records it locally. A second listener for the
        // same cmd replaces the first, which is also unregistered from IMManager.
        AppRuntime.getComponent(IMManager.class).addPushReceiver(cmd, pushListener);
        PushListener previous = this.listeners.put(cmd, pushListener);
        // The identity check keeps a repeated add of the same instance from unregistering the
        // listener it just registered.
        if(previous != null && previous != pushListener) {
            AppRuntime.getComponent(IMManager.class).removePushReceiver(cmd, previous);
        }
        LogUtil.info("GlobalPushReceiver", "addListener, type=" + cmd + ",mListenerMap.size=" + this.listeners.size() + "");
        return this;
    }

    public void removeAllListeners() {
        Set<Integer> subCmdSet = this.listeners.keySet();
        // Copying the keys lets the loop remove entries without iterating the live key view it is
        // changing.
        HashSet<Integer> copySet = new HashSet<>();
        copySet.addAll(subCmdSet);
        Iterator<Integer> iterator = copySet.iterator();

        while(iterator.hasNext()) {
            int subCmd = iterator.next();
            // Null here means the command was removed by another caller after the snapshot was
            // taken; that case is only logged.
            PushListener pushListener = this.listeners.remove(subCmd);
            if(pushListener != null) {
                AppRuntime.getComponent(IMManager.class).removePushReceiver(subCmd, pushListener);
            } else {
                LogUtil.info("GlobalPushReceiver", "removeAllListener, pushListener == null");
            }

            if(LogUtil.isLoggable()) {
                LogUtil.info("GlobalPushReceiver", "removeAllListener, type=" + subCmd + ",mListenerMap.size=" + this.listeners.size() + "");
            }
        }

    }

    /**
     * Adapts IMPushListener to a callback that gets only the JSON; the command is dropped, so one
     * instance added under several commands cannot tell them apart.
     */
    public abstract static class PushListener implements IMPushListener {
        @Override
        public void onPush(int cmd, JSONObject json) {
            this.handlePush(json);
        }

        public abstract void handlePush(JSONObject json);
    }
}
