/*
 * Drives speaker output for the AV room: start and stop switch the SDK speaker through a delayed
 * task, getDynamicVolume rescales a member's live volume, and getCurrLrcTimeStamp turns the latest
 * received audio timestamp into a position on the dubbing timeline, anchored by
 * onSetMusicDubLrcTime. play and setSpeakerListener do nothing.
 */
package com.tencent.mediasdk.opensdk;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.ISpeaker;
import com.tencent.mediasdk.interfaces.IStreamPacket;

public class AudioRender implements ISpeaker
{
    private boolean running = false;

    @Override
    public long getDynamicVolume(long id)
    {
        long volume = 0;
        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null)
        {
           // Multiplying by 100 before dividing by 32768 maps a level of 16384 to 50 and 32767 to
           // 99; integer division drops the fraction.
           volume = (AVContextModel.getInstance().getAVContext().getAudioCtrl().getDynamicVolumeById(String.valueOf(id)) * 100) / 32768;
        }
        return volume;
    }

    @Override
    public void start()
    {
        running = true;
        scheduleSpeaker(true);
    }


    @Override
    public void stop()
    {
        running = false;
        scheduleSpeaker(false);
    }


    @Override
    public int play(IAVFrame frame)
    {
        return 0;
    }

    /**
     * Last requested state, read by speakerRunnable when it runs rather than when it is posted.
     */
    private boolean  speakerEnabled = false;
    private Runnable speakerRunnable = new Runnable()
    {
        public void run()
        {
            applySpeaker(speakerEnabled);
        }
    };


    /**
     * Each call cancels the pending task and reposts it 200 ms later, so only the last request in
     * a burst reaches the SDK; start followed by stop within 200 ms runs applySpeaker(false) once.
     */
    public void scheduleSpeaker(boolean enable)
    {
        speakerEnabled = enable;
        ThreadCenter.removeTask(speakerRunnable);
        ThreadCenter.postDelayed(speakerRunnable, 200L);
    }


    private void applySpeaker(boolean isEnable)
    {
        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
            boolean enableSpeaker = AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(isEnable, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                @Override
                protected void onComplete(boolean b, int i) {
                    super.onComplete(b, i);
                    LogUtil.info("AVRoom.AudioRender", "55 enableSpeaker b=" + b + " i=" + i);
                }
            });
            // The output mode is set after every enableSpeaker call, whether or not that call
            // succeeded.
            AVContextModel.getInstance().getAVContext().getAudioCtrl().setAudioOutputMode(1);
            if (enableSpeaker) {
                Logger.i("AVRoom.AudioRender", "enableSpeaker isEnable = " + isEnable + " success result = " + enableSpeaker);
            } else {
                Logger.i("AVRoom.AudioRender", "enableSpeaker isEnable = " + isEnable + " failed result = " + enableSpeaker);
            }
        } else {
            Logger.i("AVRoom.AudioRender", "enableSpeaker isEnable = " + isEnable + " AVContext = null");
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void setSpeakerListener(IStreamPacket l)
    {

    }

    @Override
    public long getCurrLrcTimeStamp(String string)
    {
        // Without a positive received timestamp the method returns -1; a timestamp neither above
        // the audio anchor nor a wraparound returns the dub anchor itself.
        long nLrcTs = mDubA0TS;
        long nCurrReceiveAudioTs = 0;
        if (AVRoomManager.getInstance() != null )
        {
            nCurrReceiveAudioTs = AVRoomManager.getInstance().getReceivedAudioTimestamp(string);
        }

        if (nCurrReceiveAudioTs > 0)
        {
            if (nCurrReceiveAudioTs > mAudioA0TS)
            {
                // Example: anchors 1000 (audio) and 5000 (dub) with a received 3500 give 3500 -
                // 1000 + 5000 = 7500.
                nLrcTs = (nCurrReceiveAudioTs - mAudioA0TS) + mDubA0TS;
            }
            else if ((mAudioA0TS > 0x100000000L - 6000 * 1000) &&    // 说明A0时刻在播放一段时间之后
                     nCurrReceiveAudioTs < 6000 * 1000)             // 说明当前收到的一个比较小的时间戳，大概率是超过了0xFFFFFFFF，回到了零点
            {
                // Example: mAudioA0TS 4294967000, a received 500 and mDubA0TS 1000 give 296 + 500
                // + 1000 = 1796.
                nLrcTs = (0x100000000L - mAudioA0TS) + nCurrReceiveAudioTs + mDubA0TS;
            }
            LogUtil.error("AVRoom.AudioRender", "mAudioA0TS=" + mAudioA0TS + " mDubA0TS=" + mDubA0TS + " nCurrReceiveAudioTs=" + nCurrReceiveAudioTs + " nLrcTs=" + nLrcTs);
            return nLrcTs;
        }
        LogUtil.error("AVRoom.AudioRender", "mAudioA0TS=" + mAudioA0TS + " mDubA0TS=" + mDubA0TS + " nCurrReceiveAudioTs=" + nCurrReceiveAudioTs + " nLrcTs=" + -1);
        return -1;
    }

    /**
     * Audio-stream and dub-timeline timestamps of the same moment; getCurrLrcTimeStamp measures
     * from the first and adds the second.
     */
    private long mAudioA0TS;
    private long mDubA0TS;
    @Override
    public void onSetMusicDubLrcTime(long aAudioA0TS, long aDubA0TS)
    {
        mAudioA0TS = aAudioA0TS;
        mDubA0TS = aDubA0TS;
        LogUtil.error("AVRoom.AudioRender", "onSetMusicDubLrcTime aAudioA0=" + aAudioA0TS + " aDubA0=" + aDubA0TS);
    }
}
