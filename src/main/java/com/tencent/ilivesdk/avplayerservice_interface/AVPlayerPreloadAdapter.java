/*
 * Declares the adapter type through which the player sees the preload service, and its nested
 * listener of task events. Every callback receives the scene name and the task it concerns;
 * onTaskReport also receives the task's report info, and onPreloadTotalCost a total cost as a
 * long.
 */
package com.tencent.ilivesdk.avplayerservice_interface;

import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadTaskInterface;

/**
 * The player's view of the preload service, narrowed to one scene.
 */
public interface AVPlayerPreloadAdapter {

    /**
     * The preload events of the player's scene.
     */
    interface AVPreloadListener {
        void onTaskReport(String scene, AVPreloadTaskInterface.TaskReportInfo taskReportInfo,
                          AVPreloadTaskInterface task);

        void onPreloadTotalCost(String scene, long preloadTotalCost, AVPreloadTaskInterface task);

        void onTaskStart(String scene, AVPreloadTaskInterface task);

        void onTaskFinish(String scene, AVPreloadTaskInterface task);

        void onTaskFail(String scene, AVPreloadTaskInterface task);

        void onTaskCancel(String scene, AVPreloadTaskInterface task);

        void onTaskRemove(String scene, AVPreloadTaskInterface task);

        void onTaskConsume(String scene, AVPreloadTaskInterface task);
    }
}
