/*
 * Runs two periodic jobs for a live room and watches upload packet loss for stalls. startHeartbeat
 * starts a Timer that sends a heartbeat at once and then every heartbeatPeriod milliseconds. Each
 * heartbeat carries the room, client type, SDK type and the provider's serialized media info, and
 * the server's reply can change the period. startHeartbeat also starts a UI-thread task, keyed to
 * this controller, that every 3 seconds reads the SDK quality stats, feeds them to checkCaton and
 * attaches them to the local media user. checkCaton keeps a short and a long running average of
 * send loss inside a repeating baseline round and calls the caton listener at most once per round.
 * cancelHeartTimer stops the Timer and stopStateHeartbeat stops the stats task, so each job needs
 * its own call.
 */
package com.tencent.ilivesdk.avmediaservice.logic;

import android.os.SystemClock;

import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.avmediaservice.pb.LinkMicMediaHeartBeat;
import com.tencent.ilivesdk.avmediaservice.proxy.HearMediaInfoInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.model.AVMediaRequestInfo;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVSdkCoreQualityStats;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.helper.MediaSdkHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implementing HandlerKeyable lets the controller act as the key for its posted UI tasks, which
 * stopStateHeartbeat later removes as a group.
 */
public class MediaHeartController implements ThreadCenter.HandlerKeyable{

    public final String TAG = "MediaHeartController";

    /**
     * Milliseconds between heartbeat sends. When a reply carries a new value, it is replaced by
     * the server's hb_interval times 1000.
     */
    public int heartbeatPeriod = 2000; //心跳时间间隔
    /**
     * Created in the constructor, nulled by cancelHeartTimer and recreated by the next
     * scheduleHeartbeat, because a cancelled java.util.Timer cannot accept new tasks.
     */
    public Timer timer;

    public AVMediaServiceAdapter adapter;
    public HearMediaInfoInterface mediaInfoProvider;

    public Map<String, String> extraParams = new HashMap<>();

    public AVMediaRecordInterface.CatonListener catonListener; //卡顿回调监听

    //统计基线
    public int lossRateCalcInterval = 75;       //统计基线周期时间，s
    /**
     * All three intervals are in seconds and are multiplied by 1000 before being compared with
     * millisecond timestamps.
     */
    public int partLossRateCalcInterval = 75;   //统计平均丢包的周期时间，s
    public int collectDataInterval = 15;        //统计短周期丢包率的周期时间，s
    /**
     * Thresholds are compared with averages of the raw stats.lossRateSend, not with the
     * divided-by-100 heartbeat value, so a reported average of 9500 exceeds 9000.
     */
    public int lossRateThreshold = 9000;        //短周期丢包率阈值
    public int averageLossRateThreshold = 5000; //一个统计时间内的平均丢包率阈值

    /**
     * -1 means no round has started, and for the windows below it means no sample has been taken
     * yet; checkCaton sets the start time on the next sample.
     */
    public long roundStartTime = -1;            //统计基线时间周期的开始时间
    public boolean catonDetected = false;       //本次统计基线内是否出现卡顿

    /** 长统计周期 */
    public long last5StartTime = -1;            //长统计周期的开始点
    public float last5AvgLoss = 0f;             //长统计周期中的平均丢包率
    public int last5Count = 0;                  //长统计周期中的采样点计数

    /** 短统计周期 */
    public long last1StartTime = -1;            //短统计周期的开始点
    public float last1AvgLoss = 0f;             //短统计周期中的平均丢包率
    public int last1Count = 0;                  //短统计周期中的采样点计数

    public MediaHeartController(AVMediaServiceAdapter adapter, HearMediaInfoInterface mediaInfoProvider) {
        this.adapter = adapter;
        this.mediaInfoProvider = mediaInfoProvider;
        if (timer == null){
            timer = new Timer();
        }
        // Config is read only here and on explicit loadConfig calls, so later config changes take
        // effect only after another call.
        loadConfig();
    }

    public void loadConfig() {

        //卡顿统计基线参数加载
        JSONObject config = adapter.getExtraConfig();
        // Without an extra config or a caton section, every value keeps its default. Each key is
        // also optional and falls back to the field's current value.
        if (config == null) {
            return;
        }

        JSONObject catonConfig = config.optJSONObject("caton");
        if (catonConfig == null) {
            return;
        }

        lossRateCalcInterval = catonConfig.optInt("host_av_cal_loss_rate_interval", lossRateCalcInterval);
        partLossRateCalcInterval = catonConfig.optInt("host_av_cal_part_loss_rate_interval", partLossRateCalcInterval);
        collectDataInterval = catonConfig.optInt("host_av_collect_data_interval", collectDataInterval);
        lossRateThreshold = catonConfig.optInt("host_av_loss_rate_threshold", lossRateThreshold);
        averageLossRateThreshold = catonConfig.optInt("host_av_aver_loss_rate", averageLossRateThreshold);
    }

    /**
     * 定时收集底层状态
     */
    public final void scheduleHeartbeatTask() {
        // The task re-posts itself after each collection, so stats are gathered every 3 seconds
        // until stopStateHeartbeat removes the tasks keyed to this controller. Each call starts
        // its own chain.
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                collectQualityStats();
                scheduleHeartbeatTask();
            }
        }, 3 * 1000);
    }

    public final void collectQualityStats() {
        // Looks up the local user by the SDK account id. It may be null, in which case stats are
        // still checked but not attached.
        MediaUser AvUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getAccountId());
        AVSdkCoreQualityStats stats = null;

        // Without a room no stats are read, and nothing else happens in this call.
        if (AVContextModel.getInstance().hasRoom()) {
            stats = AVContextModel.getInstance().getQualityStats();
        } 

        if (stats != null) {
            // Fields are scaled from the SDK units with integer math. For example, a lossRateSend
            // of 2550 becomes lost_rate 25, and a captureFps of 150 becomes video_cap_fps 15.
            LinkMicMediaHeartBeat.MediaInfo param = new LinkMicMediaHeartBeat.MediaInfo();
            param.audio_cap_fps.set(stats.audioCaptureSampleRate);
            param.audio_send_fps.set(stats.audioSendBR * 1000);
            param.video_cap_fps.set(stats.captureFps / 10);
            param.interface_ip.set(stats.interfaceIp);
            param.lost_rate.set(stats.lossRateSend / 100);
            param.cpu_rate.set(stats.exeCpuRate);
            param.cpu_rate_device.set(stats.sysCpuRate);

            // Only the first video encoder's frame rate is used, and video_send_fps stays unset
            // when no encode parameters exist.
            if (stats.videoEncodeParams.size() > 0) {
                param.video_send_fps.set(stats.videoEncodeParams.get(0).encFPS / 10);
            }


            // Caton checks run at the stats cadence. With the 3-second task, the default 15-second
            // short window closes on its sixth sample, at 0, 3, 6, 9, 12 and 15 seconds.
            checkCaton(stats);

            adapter.getLogger().i("MediaHeartController", "->getAVState:info=" + param.audio_cap_fps.get() + ";" + param.audio_send_fps.get() + ";" + param.video_cap_fps.get());
            if(AvUser != null){
                // The raw stats object, not the scaled param, is attached to the user under
                // sender_qualityparam.
                AvUser.setDescription("sender_qualityparam", stats);
            }
        }
    }

    public final byte[] getMediaInfoBytes() {
        // A null result from the provider is logged and becomes a null array, which sendHeartbeat
        // treats as having no vinfo.
        MessageMicro temp = mediaInfoProvider.getMediaInfo();
        if (temp == null) {
            adapter.getLogger().e(TAG, "->getMediaInfo:LinkMicMediaHeartBeat.MediaInfo is null.");
            return null;
        }

        return temp.toByteArray();
    }

    public final void scheduleHeartbeat(final long roomId, final int sdkType) {
        if (timer == null) {
            timer = new Timer();
        }
        // The first send happens immediately (delay 0), and later sends follow at a fixed delay of
        // heartbeatPeriod, on the Timer's own thread rather than the UI thread.
        timer.schedule(new TimerTask() {
            @Override public void run() {
                sendHeartbeat(roomId, sdkType);
            }
        }, 0, heartbeatPeriod);
    }

    public void startHeartbeat(AVMediaRequestInfo requestInfo) {
        if (requestInfo == null) {
            adapter.getLogger().e(TAG, "media startHeartbeat error requestInfo is null");
            return;
        }

        adapter.getLogger().i(TAG, "media startHeartbeat: roomid=" + requestInfo.roomId);
        // Both jobs start together, and a null request starts neither.
        scheduleHeartbeat(requestInfo.roomId, requestInfo.sdkType);
        scheduleHeartbeatTask();
    }

    public void stopStateHeartbeat() {
        adapter.getLogger().d(TAG, "cancelStateHeart:");
        // Only the UI-thread stats task is removed; the heartbeat Timer keeps sending until
        // cancelHeartTimer is called.
        ThreadCenter.removeHandlerKey(MediaHeartController.this);
    }

    public final void sendHeartbeat(final long roomId, final int sdkType) {
        adapter.getLogger().i(TAG, "sendHeartbeat:");
        //拼装Req
        LinkMicMediaHeartBeat.SendHeartBeatReq req = new LinkMicMediaHeartBeat.SendHeartBeatReq();
        // The protobuf field takes an int, so the long room id is cast and only its low 32 bits
        // are sent.
        req.roomid.set((int) roomId);
        req.client_type.set(adapter.getAppInfo().getClientType());
        req.live_type.set(4);
        req.sdk_type.set(sdkType);

        //获取媒体状态信息塞到Req中
        long startTs = SystemClock.uptimeMillis();
        // Media info is fetched again on every send, and the time spent fetching it is logged.
        byte[] videoInfo = getMediaInfoBytes();
        adapter.getLogger().e("getMediaRoomInfo", String.valueOf(SystemClock.uptimeMillis() - startTs));
        if (videoInfo != null) {
            req.vinfo.set(ByteStringMicro.copyFrom(videoInfo));
        }

        //发送心跳请求
        adapter.getChannel().sendRequest(20482, 1, req.toByteArray(), new ChannelCallback() {

            //解包response，获取SendHeartBeatRsp结构体内容
            @Override public void onRecv(byte[] varLenByteArr) {
                LinkMicMediaHeartBeat.SendHeartBeatRsp response = new LinkMicMediaHeartBeat.SendHeartBeatRsp();
                try {
                    // A reply without hb_interval, or one that fails to parse, leaves the period
                    // unchanged.
                    response.mergeFrom(varLenByteArr);
                    if (response.hb_interval.has()) {
                        adapter.getLogger().d(TAG, "sendHeartbeat success hb_interval=" + response.hb_interval.get());
                        // Values below 1 are ignored, and an unchanged period does not reschedule.
                        // For example, hb_interval 5 becomes 5000 ms, and a running timer is
                        // replaced with one that sends at once.
                        if (response.hb_interval.get() >= 1 && heartbeatPeriod != response.hb_interval.get() * 1000) {
                            heartbeatPeriod = response.hb_interval.get() * 1000;
                            if (timer != null) {
                                // A Timer's period cannot change after scheduling, so the old one
                                // is cancelled and a new one is built. The null check stops a
                                // reply that arrives after cancelHeartTimer from restarting
                                // heartbeats.
                                cancelHeartTimer();
                                scheduleHeartbeat(roomId, sdkType);
                            }
                        }
                    }

                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
            }

            @Override public void onError(boolean isTimeOut, int errCode, String errMsg) {
                // Errors and timeouts are only logged, and the Timer still makes the next send on
                // schedule.
                adapter.getLogger().i(TAG, "sendHeartbeat,onError:isTimeout=" + isTimeOut + ";code=" + errCode + ";msg=" + errMsg);
            }
        });
    }

    public void cancelHeartTimer(){
        adapter.getLogger().d(TAG, "cancelHeart:");
        if (timer != null) {
            // purge drops the cancelled tasks, and nulling the field lets scheduleHeartbeat build
            // a new Timer.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void setCatonListener(AVMediaRecordInterface.CatonListener catonListener) {
        this.catonListener = catonListener;
    }

    /**
     * 卡顿的计算方式
     * 统计基线周期内统计两个时间段：长时间段内的平均丢包率，
     * 以及短时间段内的平均丢包率，
     * 两项指标在统计基线周期内符合其一即为卡顿
     */
    public final void checkCaton(AVSdkCoreQualityStats stats) {
        //大周期统计，统计基线周期结束后重置本大周期
        long current = System.currentTimeMillis();
        // Called once per stats sample. The round starts on the first sample after a reset, so a
        // round spans lossRateCalcInterval seconds measured from that sample.
        if (roundStartTime == -1) {
            //本大周期的开始
            roundStartTime = current;
        }

        // Once a caton is reported, both windows stop sampling until the round resets, which
        // limits onCaton to one call per round.
        if (!catonDetected) {
            boolean last1Caton = false;
            boolean last5Caton = false;
            //短周期统计
            if (last1StartTime == -1) {
                last1AvgLoss = stats.lossRateSend;
                last1Count++;

                last1StartTime = current;
            } else {
                // Running mean: with samples 9000, 9600 and 9900, the average goes 9000, then
                // (9000*1+9600)/2 = 9300, then (9300*2+9900)/3 = 9500. That exceeds the default
                // 9000 threshold if the window closes then.
                last1AvgLoss = (last1AvgLoss * last1Count + stats.lossRateSend) / (last1Count + 1);
                last1Count++;
                adapter.getLogger().d(TAG, "    current last1 loss = " + last1AvgLoss + ", count = " + last1Count + ", gap = " + (current - last1StartTime));
                // The window is judged on the first sample taken at least collectDataInterval
                // seconds after its start, and that sample is already in the average.
                if (current - last1StartTime >= collectDataInterval * 1000) {
                    //计算最近一个采样周期的停顿
                    if (last1AvgLoss > lossRateThreshold) {
                        last1Caton = true;
                        adapter.getLogger().d(TAG, "    current last1 caton!!!");
                    }

                    //采样完成，重置采样状态，进行下轮采样
                    last1StartTime = -1;
                    last1AvgLoss = 0f;
                    last1Count = 0;
                }
            }

            //长周期统计，求平均丢包率
            if (last5StartTime == -1) {
                last5AvgLoss = stats.lossRateSend;
                last5Count++;

                last5StartTime = current;
            } else {
                last5AvgLoss = (last5AvgLoss * last5Count + stats.lossRateSend) / (last5Count + 1);
                last5Count++;
                adapter.getLogger().d(TAG, "    current last5 loss = " + last5AvgLoss + ", count = " + last5Count + ", gap = " + (current - last5StartTime));
                // With both long intervals at their 75-second default, this window closes on the
                // same sample as the round. Because the round check runs afterwards, that sample
                // can still report a caton.
                if (current - last5StartTime >= partLossRateCalcInterval * 1000) {
                    //计算整个采样周期的停顿
                    if (last5AvgLoss > averageLossRateThreshold) {
                        last5Caton = true;
                        adapter.getLogger().d(TAG, "    current last5 caton!!!");
                    }

                    //采样完成，重置采样状态，进行下轮采样
                    last5StartTime = -1;
                    last5AvgLoss = 0f;
                    last5Count = 0;
                }
            }

            // Either window alone is enough. The flag is set even without a listener, so a
            // listener attached later still waits for the next round.
            if (last1Caton || last5Caton) {
                //本周期内发生卡顿,设置标志位并回调监听
                if (catonListener != null) {
                    catonListener.onCaton();
                }
                catonDetected = true;
            }
        }

        // The reset also clears both windows, so partial windows never carry over into the next
        // round.
        if (current - roundStartTime >= lossRateCalcInterval * 1000) {
            //reset
            adapter.getLogger().d(TAG, "#reset round");
            roundStartTime = -1;
            catonDetected = false;

            last5StartTime = -1;
            last5Count = 0;
            last5AvgLoss = 0f;

            last1StartTime = -1;
            last1Count = 0;
            last1AvgLoss = 0f;
        }
    }

}
