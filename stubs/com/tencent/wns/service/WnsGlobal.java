// Stand-in for the WNS service's global runtime state (com.tencent.wns.service.WnsGlobal): whether the app runs in the
// foreground or the background, as the client reports it ("idle.timespan"), and the listeners told of each change.
package com.tencent.wns.service;

import java.util.concurrent.CopyOnWriteArrayList;

public class WnsGlobal {
    public enum RuntimeState {
        Foreground, Background
    }

    public interface RuntimeStateListener {
        void onRuntimeStateChanged(RuntimeState from, RuntimeState to);
    }

    private static final CopyOnWriteArrayList<RuntimeStateListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile RuntimeState state = RuntimeState.Foreground;

    public static void addRuntimeStateListener(RuntimeStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static boolean isForeground() {
        return state == RuntimeState.Foreground;
    }

    static void setBackground(boolean background) {
        RuntimeState from = state;
        RuntimeState to = background ? RuntimeState.Background : RuntimeState.Foreground;
        if (from == to) {
            return;
        }
        state = to;
        for (RuntimeStateListener listener : listeners) {
            listener.onRuntimeStateChanged(from, to);
        }
    }
}
