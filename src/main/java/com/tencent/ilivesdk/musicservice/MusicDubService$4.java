package com.tencent.ilivesdk.musicservice;

import com.tencent.impl.AVContextModel;

/**
 * service must be set before run; it passes isFinished() to the loopback switch.
 */
public class MusicDubService$4 implements Runnable {
    public MusicDubService service;

    @Override
    public void run() {
        if (!AVContextModel.getInstance().hasAudioCtrl()) {
            LogUtils.getInstance().error(MusicDubService.LOG_TAG, "setVolume | AudioCtrl is null");
            return;
        }
        boolean result = AVContextModel.getInstance().enableLoopback2(service.isFinished());

        LogUtils.getInstance().error(MusicDubService.LOG_TAG, "enableLoopback set result:" + result);
    }
}
