/*
 * Builds the player builder service and connects it to the rest of the SDK through adapters that
 * reach other services via the shared ServiceAccessor. build creates the service, installs an
 * empty builder adapter and a player adapter, then calls configurePreload before returning, so any
 * preload adapter is attached before the caller gets the service. The player adapter looks up each
 * dependency when it is asked for rather than at build time, so it gets whatever service the
 * accessor holds at that moment.
 */
package com.tencent.livesdk.servicefactory.builder.avplayer;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.utils.PreloadUtil;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.avplayerbuilderservice.AVPlayerBuilderService;
import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerBuilderServiceInterface;
import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerServiceBuilderAdapter;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerPreloadAdapter;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceAdapter;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceInterface;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadTaskInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AVPlayerServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        AVPlayerBuilderService aVPlayerBuilderServiceInterface = new AVPlayerBuilderService();
        aVPlayerBuilderServiceInterface.setServiceBuilderAdapter(new AVPlayerServiceBuilderAdapter() {

        });

        final RoomServiceInterface roomServiceInterface = accessor.getService(RoomServiceInterface.class);

        // Each getter below calls accessor.getService with the matching interface class and caches
        // nothing, so every call repeats the lookup.
        aVPlayerBuilderServiceInterface.setPlayerServiceAdapter(new AVPlayerServiceAdapter() {

            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public AVMediaServiceInterface getAVMediaService() {
                return accessor.getService(AVMediaServiceInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return accessor.getService(LoginServiceInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return accessor.getService(AppGeneralInfoService.class);
            }
        });
        // Runs last, on the already configured service; when preloading is disabled the service is
        // returned without any preload adapter set here.
        configurePreload(aVPlayerBuilderServiceInterface, accessor);
        return aVPlayerBuilderServiceInterface;
    }

    /**
     * Attaches a preload adapter only when PreloadUtil reports that preloading is enabled. Because
     * it is public and final, a caller can also run it on any AVPlayerBuilderServiceInterface, and
     * each call passes a fresh adapter to setPreloadAdapter.
     */
    public final void configurePreload(AVPlayerBuilderServiceInterface aVPlayerBuilderServiceInterface, final ServiceAccessor accessor) {
        // With preloading off, this returns early, so the preload service is never looked up and
        // no adapter is set.
        if (!PreloadUtil.isPreloadEnabled()) return;
        final AVPreloadServiceInterface preloadService = accessor.getService(AVPreloadServiceInterface.class);
        aVPlayerBuilderServiceInterface.setPreloadAdapter(new AVPlayerPreloadAdapter() {

            // Downstream receiver that resultListener passes matching preload events on to.
            public AVPreloadListener listener;
            // Scene this adapter serves. String.equals returns false for a null argument, so while
            // sceneName is null no event is forwarded. For example, with sceneName "room", an
            // onTaskStart for scene "room" reaches listener, while one for scene "feed" is
            // dropped.
            public String sceneName;

            // 仅转发当前场景的回调
            public AVPreloadServiceInterface.AVPreloadResultListener resultListener = new AVPreloadServiceInterface.AVPreloadResultListener() {
                @Override
                public void onTaskReport(String scene, AVPreloadTaskInterface.TaskReportInfo taskReportInfo,
                                         AVPreloadTaskInterface task) {
                    // All eight callbacks in resultListener use this same shape: compare the
                    // incoming scene with sceneName, and if they match, pass the unchanged
                    // arguments to the method of the same name on listener.
                    if (scene.equals(sceneName)) {
                        listener.onTaskReport(scene, taskReportInfo, task);
                    }
                }

                @Override
                public void onPreloadTotalCost(String scene, long preloadTotalCost, AVPreloadTaskInterface task) {
                    // preloadTotalCost is passed on exactly as reported; no unit conversion or
                    // accumulation happens here.
                    if (scene.equals(sceneName)) {
                        listener.onPreloadTotalCost(scene, preloadTotalCost, task);
                    }
                }

                @Override
                public void onTaskStart(String scene, AVPreloadTaskInterface task) {
                    if (scene.equals(sceneName)) {
                        listener.onTaskStart(scene, task);
                    }
                }

                @Override
                public void onTaskFinish(String scene, AVPreloadTaskInterface task) {
                    if (scene.equals(sceneName)) {
                        listener.onTaskFinish(scene, task);
                    }
                }

                @Override
                public void onTaskFail(String scene, AVPreloadTaskInterface task) {
                    if (scene.equals(sceneName)) {
                        listener.onTaskFail(scene, task);
                    }
                }

                @Override
                public void onTaskCancel(String scene, AVPreloadTaskInterface task) {
                    if (scene.equals(sceneName)) {
                        listener.onTaskCancel(scene, task);
                    }
                }

                @Override
                public void onTaskRemove(String scene, AVPreloadTaskInterface task) {
                    if (scene.equals(sceneName)) {
                        listener.onTaskRemove(scene, task);
                    }
                }

                @Override
                public void onTaskConsume(String scene, AVPreloadTaskInterface task) {
                    // Consume events go through the same scene filter as every other callback, so
                    // a listener never sees tasks from another scene.
                    if (scene.equals(sceneName)) {
                        listener.onTaskConsume(scene, task);
                    }
                }
            };
        });
    }


}
