/*
 * Keeps the IM push listeners in one list per cmd. A list is made the first time a cmd gets a
 * listener. A listener already in a cmd's list is not added again. The lists are copy-on-write, so
 * they can be walked while listeners are added or removed.
 */
package com.tencent.now.framework.im;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The IM connection's push listeners, by cmd (runtime component of the main process). */
public class IMManager implements RuntimeComponent {
    private final Map<Integer, List<IMPushListener>> pushReceivers = new ConcurrentHashMap<>();

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        pushReceivers.clear();
    }

    public void addPushReceiver(int cmd, IMPushListener listener) {
        List<IMPushListener> list;
        // The get-then-put runs under the lock, so two first adds for the same cmd share one list.
        synchronized (pushReceivers) {
            list = pushReceivers.get(cmd);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                pushReceivers.put(cmd, list);
            }
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removePushReceiver(int cmd, IMPushListener listener) {
        List<IMPushListener> list = pushReceivers.get(cmd);
        if (list != null) {
            // An emptied list stays in the map until onDestroy clears it.
            list.remove(listener);
        }
    }
}
