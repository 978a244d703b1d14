/*
 * Publishes the local camera stream into a live room through the media SDK helper and relays room
 * events to a caller-supplied callback. attachView must come first: it stores the context,
 * callback and render view, then initSdk creates the upload user on that view and starts the
 * account user. startRecord keeps the request and enters the room with parameters built from it
 * and the login uid. close stops and deletes the anchor's media user and exits the room.
 * getMediaInfo samples the current user's sender quality stats into a heartbeat media-info record.
 */
package com.tencent.ilivesdk.avmediaservice.player;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.tencent.falco.utils.HexUtil;
import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventCallback;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.params.OpenSdkParams;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;
import com.tencent.ilivesdk.avmediaservice.logic.MediaGearController;
import com.tencent.ilivesdk.avmediaservice.pb.LinkMicMediaHeartBeat;
import com.tencent.ilivesdk.avmediaservice.proxy.HearMediaInfoInterface;
import com.tencent.ilivesdk.avmediaservice.proxy.MediaCoreEventCallback;
import com.tencent.ilivesdk.avmediaservice.proxy.RecordPlayerInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyInterface;
import com.tencent.ilivesdk.avmediaservice_interface.model.AVMediaRequestInfo;
import com.tencent.impl.AVSdkCoreQualityStats;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.helper.MediaSdkHelper;
import com.tencent.pe.utils.RunningIf;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MediaRecordPlayer implements RecordPlayerInterface,
        MediaBeautyInterface,
        HearMediaInfoInterface {
    public final String TAG = "MediaRecordPlayer";
    public MediaGearController gearController;
    /**
     * Starts at 1, is overwritten from the request in startRecord, and is set back to 1 by reset2.
     */
    public int gear = 1;
    public boolean mirror;
    public Context context;
    public AVMediaRequestInfo requestInfo;
    public AVMediaServiceAdapter adapter;
    public SPUtil prefs;
    public MediaCoreEventCallback eventListener;
    public View renderView;
    /**
     * Handed to the SDK in enterRoom; most methods log through adapter and all forward to
     * eventListener, so attachView must have set the listener before any room event arrives or the
     * forward throws NullPointerException.
     */
    public RtcCoreEventCallback rtcCallback = new RtcCoreEventCallback() {

        @Override
        public void onAVTerminated(int errorCode) {
            adapter.getLogger().i(TAG,
                    "eventCallback,onAVTerminated: errorCode" + errorCode);

            eventListener.onStatusChanged(errorCode);
        }

        @Override
        public void onAVStop() {
            adapter.getLogger().i(TAG, "eventCallback,onAVStop:");

            eventListener.onStarted();
        }

        @Override
        public void onAVStart() {
            adapter.getLogger().i(TAG, "eventCallback,onAVStart:");

            eventListener.onFinished();
        }

        @Override
        public void onAVActionEvent(int eventId, int subEventId,
                                    String aAppParam) {
            adapter.getLogger().i(TAG,
                    "onAVActionEvent eventId=" + eventId
                            + ", value" + subEventId
                            + ";msg=" + aAppParam);

            eventListener.onAVActionEvent(eventId, subEventId, aAppParam);
        }

        @Override
        public void onAVEvent(int eventId, int subEventId) {
            adapter.getLogger().i(TAG,
                    "onAVEvent id=" + eventId
                            + ", subEventId" + subEventId);

            eventListener.onAVEvent(eventId, subEventId);
        }

        @Override
        public void onAVTimeEvent(int eventId, int subEventId, String msg) {
            eventListener.onAVTimeEvent(eventId, subEventId, msg);
        }

        @Override
        public boolean onError(int eventId, String aAUin) {
            adapter.getLogger().i(TAG,
                    "onAVActionEvent eventId=" + eventId
                            + ", aUin" + aAUin);

            // The listener's answer is returned to the SDK as the result of the error callback.
            return eventListener.onCheckResult(eventId, aAUin);
        }
    };

    public MediaRecordPlayer(AVMediaServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachView(Context context, View container, MediaCoreEventCallback eventCallback) {
        this.context = context;
        this.eventListener = eventCallback;
        this.renderView = container;
        // initSdk reads renderView, mirror and eventListener, so all three are assigned before the
        // call.
        initSdk();
        prefs = SPUtil.getInstance(context, "media_record_player");
    }


    @Override
    public int getStatus() {
        return MediaGearController.currentGear;
    }

    @Override
    public void close() {
        // The media user is stopped and deleted while the room is still entered; reset2 then exits
        // the room and drops the view and context.
        stopStream();
        reset2();
    }

    @Override
    public void startRecord(AVMediaRequestInfo requestInfo) {
        this.requestInfo = requestInfo;

        // A null request fails here, since sig is read before anything else is stored from it.
        adapter.getLogger().i(TAG,
                "openAVStream:sig=" + HexUtil.bytesToHexString(this.requestInfo.sig));
        gear = this.requestInfo.gear;
        enterRoom(this.requestInfo);
    }

    @Override
    public void setAnchorGear(long tinyId, long appid, int sdkAppid, int accType,
            AVMediaRecordInterface.OnChangeAnchorGearListener listener) {
        // gearController is created only at the end of enterRoom, so this needs a prior
        // startRecord.
        gearController.setGear(tinyId, appid, sdkAppid, accType, listener, adapter);
    }

    @Override
    public void setSubRoomId(long id) {
        // Resumes the media user whose identifier is the given id in decimal string form.
        MediaSdkHelper.UserCtrl.resumeMediaUser(String.valueOf(id));
    }

    @Override
    public void setRoomId(long id) {
        // Pauses the media user identified by the given id, mirroring setSubRoomId.
        MediaSdkHelper.UserCtrl.pauseMediaUser(String.valueOf(id));

    }

    @Override
    public void setMuted(boolean muted) {
        // Stored in mirror, which initSdk passes when creating the upload user, so it only applies
        // on the next attachView.
        mirror = muted;
    }

    @Override
    public boolean setFocus(Rect rect) {
        return MediaSdkHelper.CameraCtrl.setFocus(rect);

    }

    @Override
    public void setBeautyLevel(int beautyLevel) {
        MediaSdkHelper.BeautyCtrl.setClearFace(beautyLevel);
    }

    @Override
    public void setWhitenLevel(int whitenLevel) {
        MediaSdkHelper.BeautyCtrl.setBeautyFace(whitenLevel);
    }

    @Override
    public void setBeautyValue(int type, int filterLevel) {
        MediaSdkHelper.BeautyCtrl.setupCosmeticsLevel(type, filterLevel);
    }

    @Override
    public void setFilter(String key, float value) {
        MediaSdkHelper.BeautyCtrl.setVideoFilter(key, value);
    }

    @Override
    public void setMirror(boolean enable) {
        MediaSdkHelper.CameraCtrl.setCameraMirror(enable);
    }

    @Override
    public boolean isMirror() {
        return MediaSdkHelper.CameraCtrl.isMirror();
    }

    @Override
    public int getCameraId() {
        return MediaSdkHelper.CameraCtrl.getCameraId();
    }

    @Override
    public MediaBeautyInterface getBeautyInterface() {
        return this;
    }

    @Override
    public void pause() {
        MediaSdkHelper.BeautyCtrl.pauseBeauty();
    }

    @Override
    public void resume() {
        MediaSdkHelper.BeautyCtrl.resumeBeauty();
    }

    @Override
    public void switchCamera() {
        MediaSdkHelper.CameraCtrl.switchCamera();
    }

    @Override
    public HearMediaInfoInterface getHearMediaInfo() {
        return this;
    }

    public final void stopStream() {
        // Before startRecord there is no request and so no anchor uin, so only an error is logged
        // and nothing is stopped.
        if (requestInfo != null) {
            MediaSdkHelper.UserCtrl.stopMediaUser(String.valueOf(requestInfo.anchorUin));
            MediaSdkHelper.UserCtrl.deleteMediaUser(String.valueOf(requestInfo.anchorUin));
        } else {
            adapter.getLogger().e(TAG, "mMediaRequestInfo.anchoruin is null");
        }
    }

    public final void exitRoom() {
        MediaSdkHelper.RoomCtrl.exitRoom();
    }

    public final void initSdk() {
        adapter.getLogger().i(TAG, "initSDK:");

        // The view goes to the SDK through a weak reference; this player's strong reference is the
        // renderView field, which reset2 clears.
        MediaSdkHelper.UserCtrl
                .createUploadUserWithView(new WeakReference<View>(renderView),
                        mirror,
                        new RtcCoreEventObserver() {
                            @Override
                            public void onEvent(int event, Map params) {
                                // Only the first-frame event is acted on, and the listener is told
                                // through onStopped; every other event is dropped.
                                if (event == PEConst.EVENTS.firstFrame) {
                                    adapter.getLogger()
                                            .i(TAG, "ID_PE_EVENT_FIRST_FRAME---->");
                                    eventListener.onStopped();
                                }
                            }
                        });

        // The account user is started only after the upload user has been created on the view.
        MediaSdkHelper.UserCtrl.startAccountUser();

    }

    public final void reset2() {
        exitRoom();
        // Puts gear back to its initial value so a later startRecord begins from the same state as
        // a new instance.
        gear = 1;
        renderView = null;
        context = null;
    }

    public final void enterRoom(AVMediaRequestInfo aRequest) {
        // The room id is cast to int for RtcRoomEnterParams, while OpenSdkParams below receives it
        // uncast.
        RtcRoomEnterParams roomEnterParam = new RtcRoomEnterParams((int) aRequest.roomId, aRequest.roomParam);
        OpenSdkParams params = new OpenSdkParams.OpenSdkParamsBuilder()
                .setSelfUin(adapter.getLogin().getLoginInfo().uid)
                .setAnchorUin(aRequest.anchorUin)
                .setRoomId(aRequest.roomId)
                .setSig(aRequest.sig)
                .setEnable(aRequest.enable)
                .setRenderView(renderView)
                .setStreamParam(aRequest.streamParam)
                .build();
        roomEnterParam.setOpenSdkParams(params);
        roomEnterParam.setEventCallback(rtcCallback);
        // streamParam is set both inside OpenSdkParams and directly on the room parameters.
        roomEnterParam.streamParam = aRequest.streamParam;
        MediaSdkHelper.RoomCtrl.enterRoom(roomEnterParam);

        // The gear controller is created after the enter call is made, which is what makes
        // setAnchorGear usable.
        gearController = new MediaGearController();
    }


    @Override
    public LinkMicMediaHeartBeat.MediaInfo getMediaInfo() {
        // A null result means no user is registered under the account id; the else branch logs it
        // and null is returned.
        MediaUser uploadUserItem = MediaSdkHelper.getInstance()
                .getUserWithIdentifier(MediaSdkHelper.getAccountId());
        LinkMicMediaHeartBeat.MediaInfo mediaInfo = null;
        if (uploadUserItem != null) {
            MediaArray uploadDic = new MediaArray();
            try {
                //封装在Description字段，通过getDescription获取
                AVSdkCoreQualityStats stats = uploadUserItem.getDescription("sender_qualityparam",
                    AVSdkCoreQualityStats.class);
                // Missing stats return null at once, skipping the RunningIf log below.
                if (stats == null) {
                    return null;
                }

                mediaInfo = new LinkMicMediaHeartBeat.MediaInfo();
                mediaInfo.audio_cap_fps.set(stats.audioCaptureSampleRate);//音频采集帧率
                // The send rate is scaled by 1000 before storing, so a reported 800 is stored as
                // 800000.
                mediaInfo.audio_send_fps.set(stats.audioSendBR * 1000);
                // Capture fps is divided by 10, so a reported 250 is stored as 25; encoder fps
                // below uses the same scaling.
                mediaInfo.video_cap_fps
                        .set(stats.captureFps / 10);

                // interface_ip is left unset when the stats carry an empty or null address.
                if (!TextUtils.isEmpty(stats.interfaceIp)) {
                    mediaInfo.interface_ip.set(stats.interfaceIp);
                }
                // The send loss rate is divided by 100, so a reported 500 is stored as 5.
                mediaInfo.lost_rate.set(stats.lossRateSend / 100);//网络发送丢包率
                mediaInfo.cpu_rate.set(stats.exeCpuRate);
                mediaInfo.cpu_rate_device.set(stats.sysCpuRate);

                // Only the first entry of the encode parameter list is read, and only when the
                // list is non-empty.
                if (stats.videoEncodeParams.size() > 0) {
                    mediaInfo.video_send_fps.set(stats.videoEncodeParams.get(0).encFPS / 10);
                }
            } catch (Exception e) {
                // An exception part-way leaves mediaInfo holding only the fields set before it,
                // and that partial object is still returned.
                adapter.getLogger().printException(e);
            }

            // Logging for a found user goes through RunningIf.runEvery with 30 instead of being
            // written directly on each call.
            RunningIf.getInstance().runEvery(30, new RunningIf.IRuningIfExecute() {
                @Override
                public void run() {
                    adapter.getLogger().i(TAG,"->getHeartBeatMediaInfo()->getCurrentLinkUser()->getDescription(PEConst.VALUES.ID_PE_VALUES_SENDER_QUALITYPARAM,dictionary).");
                }
            });
        } else {
            adapter.getLogger().e(TAG,
                    "->getHeartBeatMediaInfo()->getCurrentLinkUser() return null.");
        }
        return mediaInfo;
    }
}
