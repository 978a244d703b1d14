package com.tencent.ilivesdk.avpreloadservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Preloads the streams of the rooms a scene is about to show.
 */
public interface AVPreloadServiceInterface extends ServiceBaseInterface {

    void setAdapter(AVPreloadServiceAdapter adapter);

    /**
     * Where the preload is asked for; each scene has its own cap of tasks.
     */
    enum AVPreloadScenes {
        SWITCH_ROOM,
        CLICKED_FEEDS,
        LIVE_TAB,
        NO_UPDATE_FEEDS
    }

    /**
     * Task events of one scene, named by the scene.
     */
    interface AVPreloadResultListener {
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
