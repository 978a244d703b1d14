/*
 * Applies a clarity config key to the local media roles strategy only: on success it stores the
 * key in AVConfig, and on failure it just logs. No remote request is made and no listener is
 * called.
 */
package com.tencent.ilivesdk.avmediaservice.logic;

import android.util.Log;

import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.pe.roles.MediaRolesInfo;

import java.util.Map;

/**
 * 静默设置本地清晰度，只设置本地，不设置远程
 * */
public class SilentSetLocalGearTask implements Runnable {

    /**
     * Both fields must be set before run; the controller supplies the strategy manager.
     */
    public String configKey;
    public MediaGearController controller;

    @Override
    public void run() {
        //根据配置项设置对应清晰度
        MediaRolesInfo.MediaRolesInfoBuilder mediaRolesInfoBuilder = new MediaRolesInfo.MediaRolesInfoBuilder();
        mediaRolesInfoBuilder.roomType(0).roles(configKey);

        // Unlike setLocalGear, this does not post to the UI thread itself, so the update runs on
        // whichever thread calls run.
        controller.rolesStrategyManager.updateStrategy(mediaRolesInfoBuilder.build(), new RtcCoreEventObserver() {
            @Override
            public void onEvent(int eventType, Map<String, Object> params) {
                if (eventType == 0) {
                    Log.d("MediaGearController", "silent set local gear success!" + eventType);
                    AVConfig.setRole(configKey);
                } else {
                    Log.d("MediaGearController", "silent set local gear failed!" + eventType);
                }
            }
        });
    }
}
