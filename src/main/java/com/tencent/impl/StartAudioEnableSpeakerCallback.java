/*
 * Completion callback for the speaker call made when audio starts: it runs the base handling
 * first, then logs the result flag and error info.
 */
package com.tencent.impl;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.base.LogUtils;

public class StartAudioEnableSpeakerCallback extends AVAudioCtrl.EnableSpeakerCompleteCallback {

    @Override
    public void onComplete(boolean result, int errInfo) {
        super.onComplete(result, errInfo);
        LogUtils.getLogger().info("OpenSdk|AVRoomManager", "startAudio: enableSpeaker done OK. ->[" + result + " :" + errInfo + "]");
    }
}
