/*
 * Turns two server push channels into player and video-state updates. The constructor stores its
 * collaborators and then registers a receiver for content id 75. Room video state broadcasts on
 * that channel are decoded in handleRoomStateBroadcast, normalised into a VideoBroadcastEvent and
 * handed on the UI thread to the internal IVideoStatePush. That dispatcher maps operation types
 * onto VideoStateAdapter changes and IPlayerStatusNotify calls. A second receiver, for content id
 * 58, decodes manual control messages and forwards beauty values to the adapter.
 */
package com.tencent.ilivesdk.avmediaservice.push;

import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.avmediaservice.logic.MediaDataReporter;
import com.tencent.ilivesdk.avmediaservice.logic.VideoQuality;
import com.tencent.ilivesdk.avmediaservice.logic.VideoStatus;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBaseInterface;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class AVMediaPushMgr {

    public final String TAG = "AVMediaPushMgr";

    public AVMediaServiceAdapter adapter;
    public VideoStateAdapter videoStateAdapter;
    public MediaBaseInterface.IPlayerStatusNotify playerStatusNotify;
    public IVideoStatePush videoStatePush;
    public MediaDataReporter dataReporter;
    public PushReceiver broadcastReceiver;
    public PushReceiver manualCtrlReceiver;

    /**
     * Fields are assigned before initVideoPush because that call registers push callbacks that
     * read adapter, videoStateAdapter, playerStatusNotify and dataReporter.
     */
    public AVMediaPushMgr(AVMediaServiceAdapter adapter, VideoStateAdapter videoStateAdapter, MediaBaseInterface.IPlayerStatusNotify notify, MediaDataReporter dataReporter) {
        this.adapter = adapter;
        this.videoStateAdapter = videoStateAdapter;
        this.playerStatusNotify = notify;
        this.dataReporter = dataReporter;
        initVideoPush();
    }

    /**
     * Host-side view of the session that the push handlers read and update: user id, room id and
     * type, video quality and status, beauty values and an event reporter.
     */
    public interface VideoStateAdapter {
        long getCurrentUin();

        void updateBeauty(int beautyLevel, int ruddyLevel);

        void setVideoQuality(VideoQuality videoQuality);

        VideoQuality getVideoQuality();

        void setVideoStatus(VideoStatus status);

        long getRoomId();

        void reportEvent(String message);

        int getRoomType();
    }

    /**
     * Creates the dispatcher that turns a VideoBroadcastEvent into state changes, then registers
     * the two receivers whose handlers feed it.
     */
    public final void initVideoPush() {
        adapter.getLogger().i(TAG, "--initVideoPush--");
        videoStatePush = new IVideoStatePush() {
            @Override
            public void onVideoBroadcast(final VideoBroadcastEvent event) {
                // Without a status listener the event is dropped entirely, including the STOP
                // status update for -2.
                if (playerStatusNotify == null) {
                    return;
                }

                adapter.getLogger().i(TAG, "videoPushDispatcher,dispatcher,event.operType:" + event.operType);

                // -2 marks the end of play, whether it was sent directly or rewritten from 0 or a
                // missing PlayingInfos; status becomes STOP and the close description is reported.
                if (event.operType == -2) {
                    videoStateAdapter.setVideoStatus(VideoStatus.STOP);
                    if (playerStatusNotify != null) {
                        adapter.getLogger().i(TAG, "RecordPlayer,dispatcher,onPlayOver:" + event.closeDescription);
                        videoStateAdapter.reportEvent(event.closeDescription);
                    }

                } else if (event.operType == 6) {
                    // 6 comes only from close type 10 and reaches the listener as a failure
                    // carrying the server's close type and description.
                    if (playerStatusNotify != null) {
                        adapter.getLogger().w(TAG, "RecordPlayer,dispatcher.VideoSupervise:" + event.closeDescription);
                        playerStatusNotify.onFailure(event.closeType, event.closeDescription);
                    }
                } else if (event.operType == 7) {
                    // 7 signals stutter; listener and reporter are told only on the OK to CATON
                    // transition, so repeated 7s stay silent while quality remains CATON.
                    if (videoStateAdapter.getVideoQuality() == VideoQuality.OK) {
                        playerStatusNotify.onPlayInfo(0, "", "当前网络不稳定", "network weak", true);
                        dataReporter.report("ecent type:7", "当前网络不稳定");
                        adapter.getLogger().w(TAG, "RecordPlayer,dispatcher.VideoBroadcastEvent.VideoCATON.");
                    }
                    videoStateAdapter.setVideoQuality(VideoQuality.CATON);
                } else if (event.operType == 8) {
                    // 8 restores OK and notifies every time, even when quality was already OK.
                    videoStateAdapter.setVideoQuality(VideoQuality.OK);
                    playerStatusNotify.onPlayInfo(0, "", "当前网络已恢复", "network recover", true);
                    dataReporter.report("ecent type:8", "当前网络已恢复");
                    adapter.getLogger().w(TAG, "RecordPlayer,dispatcher.VideoBroadcastEvent.VideoOK.");
                } else if (event.operType == 2) {
                    // 2 and 3 become record start and reconnect only when the push concerns a
                    // different uin than the current user, so the local user's own events are
                    // ignored.
                    if (videoStateAdapter.getCurrentUin() != event.uin) {
                        playerStatusNotify.onRecordStart();
                    }
                } else if (event.operType == 3) {
                    if (videoStateAdapter.getCurrentUin() != event.uin) {
                        playerStatusNotify.onReconnected();
                    }

                }
            }
        };
        // Null payloads are ignored; parsing runs inside the callback and only dispatch is posted
        // to the UI thread.
        broadcastReceiver = adapter.getPushReceiver().registerCallback(75, new PushCallback() {
            @Override
            public void onPush(int contentId, byte[] data, MsgExtInfo addInfo) {
                adapter.getLogger().i(TAG, "mPushListener0x4a,onPush,data:" + data);
                if (data != null) {
                    handleRoomStateBroadcast(data);
                }
            }
        });

        manualCtrlReceiver = adapter.getPushReceiver().registerCallback(58, new PushCallback() {
            @Override
            public void onPush(int contentId, byte[] data, MsgExtInfo addInfo) {
                adapter.getLogger().i(TAG, "mPushListener0x3a,onPush,data:" + data);
                if (data != null) {
                    handleManualCtrl(data);
                }
            }
        });


    }

    /**
     * Keeps a broadcast only when its RoomID equals the adapter's room id, then builds an event
     * whose operType may be rewritten before dispatch; an IOException is logged and the message
     * dropped.
     */
    public final void handleRoomStateBroadcast(byte[] msg) {
        adapter.getLogger().i(TAG, "processPushMsg:");
        ByteArrayInputStream msgData = new ByteArrayInputStream(msg);
        try {
            // A null or empty body ends processing with just a warning.
            byte[] body = IOUtils.readWLenData(msgData, true);
            if (body == null || body.length == 0) {
                adapter.getLogger().w(TAG, "pb length is invalid!");
                return;
            }

            ProtocolVideoState.RoomVideoStateBroadcast rvsb = new ProtocolVideoState.RoomVideoStateBroadcast();
            rvsb.mergeFrom(body);
            long rid = rvsb.RoomID.get();
            if (rid != videoStateAdapter.getRoomId()) {
                return;
            }
            adapter.getLogger().i(TAG, "processPushMsg,rid:" + rid + " mSubRoomId:" + videoStateAdapter.getRoomId() + " mRoomType=" + videoStateAdapter.getRoomType() + " roomid=");
            final VideoBroadcastEvent event = new VideoBroadcastEvent();
            event.uin = rvsb.Uin.get();
            adapter.getLogger().i(TAG, "processPushMsg,uin:" + event.uin);
            event.operType = rvsb.OperType.get();
            event.liveType = rvsb.LiveType.get();
            event.avTypeChange = rvsb.av_type_change.get();
            adapter.getLogger().i(TAG, "processPushMsg,rvsb.OperType.get():" + rvsb.OperType.get() + "-rvsb.LiveType.get():" + rvsb.LiveType.get());
            // An absent CloseType becomes 0, so it cannot match the value 10 used below.
            event.closeType = rvsb.CloseType.has() ? rvsb.CloseType.get() : 0;
            event.closeDescription = rvsb.CloseDescription.get().toStringUtf8();

            // Rewrites run in order: 0 becomes -2, then close type 10 forces 6, otherwise a
            // missing PlayingInfos forces -2. For example, OperType 2 with CloseType 10 dispatches
            // as 6, and OperType 2 without PlayingInfos dispatches as -2.
            if (event.operType == 0) {
                event.operType = -2;
            }

            if (event.closeType == 10) {
                event.operType = 6;
                adapter.getLogger().w(TAG, "violate supervise");

            } else {
                if (!rvsb.PlayingInfos.has()) {
                    event.operType = -2;
                    adapter.getLogger().w(TAG, "has none live playing info");
                } else if (!rvsb.VideoChanel.has() || rvsb.VideoChanel.get() != 0) {
                    // A missing or nonzero video channel is only logged; the event still
                    // dispatches unchanged.
                    adapter.getLogger().w(TAG, "video channel %d not supported!", rvsb.VideoChanel.get());
                }
            }

            // videoStatePush is checked again when the UI task runs.
            if (videoStatePush != null) {
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (videoStatePush != null) {
                            videoStatePush.onVideoBroadcast(event);
                        }
                    }
                });
            }
        } catch (IOException ex) {
            adapter.getLogger().printException(ex);
        }
    }

    /**
     * Only a beauty block changes state, through updateBeauty with its beauty and clear values;
     * bitrate and cut blocks are just logged. A parse failure prints the stack trace and applies
     * nothing.
     */
    public final void handleManualCtrl(byte[] msg) {
        new ByteArrayInputStream(msg);
        try {
            if (msg == null || msg.length == 0) {
                adapter.getLogger().w(TAG, "pb length is invalid!");
                return;
            }
            final AudioVideoManualCtrl.ManualCtrl body =
                    new AudioVideoManualCtrl.ManualCtrl();
            body.mergeFrom(msg);


            if (body.beauty.has()) {
                AudioVideoManualCtrl.BeautyManualCtrl ctrl = body.beauty.get();
                adapter.getLogger().i(TAG, "processPushMsg0x3a,onPush 0x3a beauty=%d, clear=%d",
                        ctrl.uint32_beauty.get(), ctrl.uint32_clear.get());
                videoStateAdapter.updateBeauty(ctrl.uint32_beauty.get(), ctrl.uint32_clear.get());
            }

            if (body.bitrate.has()) {
                adapter.getLogger().i(TAG, "processPushMsg0x3a,onPush 0x3a bitrate=%d",
                        body.bitrate.uint32_bitrate.get());
            }
            if (body.cut.has()) {
                // Cut values 1 and 2 log different messages; any other value is ignored.
                if (body.cut.get().uint32_cut_picture.get() == 1) {
                    adapter.getLogger().i(TAG, "processPushMsg0x3a,onPush 0x3a cut picture");
                } else if (body.cut.get().uint32_cut_picture.get() == 2){
                    adapter.getLogger().i(TAG, "BasePlayer,onPush 0x3a cut picture 2, start performance monitor");
                }
            }

        } catch (InvalidProtocolBufferMicroException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both receivers are set during construction, so they are released here without null checks.
     */
    public void release(){
        manualCtrlReceiver.release();
        broadcastReceiver.release();
    }
}
