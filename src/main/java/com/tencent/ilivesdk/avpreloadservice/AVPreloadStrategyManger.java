/*
 * Keeps a task list per preload scene, a fixed maximum count per scene, and the listener the
 * service registers; clear empties all of them.
 */
package com.tencent.ilivesdk.avpreloadservice;

import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AVPreloadStrategyManger {
    public interface AVPreloadStrategyChangeListener {
    }

    /**
     * The service sets this to itself; clear sets it back to null.
     */
    public AVPreloadStrategyChangeListener listener;

    public void setChangeListener(AVPreloadStrategyChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A concurrent map from scene to task list. clear empties each list before dropping the
     * entries, so any other holder of a list sees it emptied.
     */
    public Map<AVPreloadServiceInterface.AVPreloadScenes, List<AVPreloadTask>> taskMap = new ConcurrentHashMap<>();
    /**
     * Caps set in the instance initializer before any constructor runs; a scene not listed there
     * gets null from get.
     */
    public Map<AVPreloadServiceInterface.AVPreloadScenes, Integer> maxCounts;

    {
        maxCounts = new HashMap<>();
        maxCounts.put(AVPreloadServiceInterface.AVPreloadScenes.SWITCH_ROOM, 3);
        maxCounts.put(AVPreloadServiceInterface.AVPreloadScenes.CLICKED_FEEDS, 6);
        maxCounts.put(AVPreloadServiceInterface.AVPreloadScenes.LIVE_TAB, 3);
        maxCounts.put(AVPreloadServiceInterface.AVPreloadScenes.NO_UPDATE_FEEDS, 5);
    }

    public void clear() {
        for (List<AVPreloadTask> value : taskMap.values()) {
            if (value == null) {
                continue;
            }
            value.clear();
        }
        taskMap.clear();
        listener = null;
    }
}
