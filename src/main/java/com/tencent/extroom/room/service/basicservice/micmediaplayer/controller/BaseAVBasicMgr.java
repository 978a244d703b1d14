/*
 * Wraps the media SDK for one room view. enterRoomWithCover calls setup, which builds the view
 * through the subclass's initView, initialises AVMediaFoundation and takes the receivers, speaker
 * and render for the room type. It then builds a RequestKey and starts video receiving, rendering,
 * audio receiving and the speaker. SDK callbacks arrive through mEventCallback and go to the push
 * listener from setPushListener when one is set, and leaveRoom stops the same parts. roomType 0
 * takes the now-SDK key; other types take the open-SDK key with live type and cover, and type 2
 * also installs the RTMP listener.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.mediasdk.interfaces.IAudioReceiver;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.ISpeaker;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.nowsdk.common.CDNDownloaderParameter;
import com.tencent.mediasdk.nowsdk.video.RequestKey;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.Config;

/**
 * 封装MediaSdk，管理音视频接收、渲染与播放
 */
public abstract class BaseAVBasicMgr implements ThreadCenter.HandlerKeyable {
    protected RoomContextNew roomContext; // 房间上下文
    /**
     * Copied from avInfo.roomType in setup; it is also the value passed to
     * AVMediaFoundation.getInstance, so every SDK object here comes from the instance for this
     * type.
     */
    protected int roomType; // 房间类型，决定使用的sdk

    protected IAudioReceiver audioReceiver;// 音频接收
    protected IReceiverManager receiverManager; // 接收器管理器
    protected ISpeaker speaker; // speaker
    protected IRender render; // render
    protected IVideoReceiver videoReceiver; // 视频接收端
    protected CDNDownloaderParameter downloadParams; // 下载参数
    protected IMicAVService.OnMediaPlayerPushListener pushListener;
    protected Bitmap coverBitmap;
    protected ViewGroup container;
    protected RequestKey requestKey;
    protected View rootView;
    protected Context context;
    protected FrameLayout videoContainer;

    //视频点击事件
    protected View.OnTouchListener touchListener;
    /**
     * Assigned by the subclass constructor; only the non-zero roomType path puts it on the request
     * key.
     */
    protected int liveType;

    /**
     * May be null; every forward below checks it first, so events arriving without a listener are
     * only logged.
     */
    public void setPushListener (IMicAVService.OnMediaPlayerPushListener listener) {
        this.pushListener = listener;
    }
    /**
     * 初始化setup数据
     * @param context
     * @param container
     */
    protected void setup(final Context context, ViewGroup container, final RoomContextNew newRoomContext) {
        this.container = container;
        this.roomType = newRoomContext.avInfo.roomType;
        this.roomContext = newRoomContext;
        this.context = context;

        // initView runs before the SDK objects are fetched and has to set videoContainer, because
        // both the RequestKey and render.create take it later.
        initView(context, container);
        // AVMediaFoundation.init runs on every setup with the current config string, before
        // getInstance is called for roomType.
        AVMediaFoundation.init(Config.getMediaAVConfig().toString());
        // 初始化接收器管理器
        this.receiverManager = AVMediaFoundation.getInstance(roomType).getReceiverManager();
        if (receiverManager != null){
            this.videoReceiver = receiverManager.getVideoReceiver();
            this.audioReceiver = receiverManager.getAudioReceiver();
        }
        // 初始化声音设备
        this.speaker = AVMediaFoundation.getInstance(roomType).getDeviceManager().getSpeaker();
        // 初始化视频渲染组件
        this.render = AVMediaFoundation.getInstance(roomType).getDeviceManager().getRender();
    }

    protected abstract void initView(Context context, ViewGroup container);


    /**
     * Reads the live volume for uin from the microphone when isMic is true, else from the speaker;
     * it returns 0 when the device manager or microphone is missing.
     */
    public long getDynamicVolume2(final long uin, final boolean isMic ) {
        long v = 0;
        if( AVMediaFoundation.getInstance(roomType).getDeviceManager() != null && AVMediaFoundation.getInstance(roomType).getDeviceManager().getMicrophone() != null ){
            if(isMic){
                v = AVMediaFoundation.getInstance(roomType).getDeviceManager().getMicrophone().getDynamicVolume(uin);
            }else{
                v = AVMediaFoundation.getInstance(roomType).getDeviceManager().getSpeaker().getDynamicVolume(uin);
            }
        }
        return v;
    }

    /**
     * Stores the data on avInfo, so it only reaches the SDK through the RequestKey built by the
     * next enterRoomWithCover; roomContext is null until setup has run.
     */
    public void setExtraData(final byte[] bytesData, final int length) {
        this.roomContext.avInfo.extraData = bytesData;
        this.roomContext.avInfo.extraDataLength = length;

    }

    /**
     * Re-enters with the context, container, room context and cover kept from the last setup, so
     * it needs an earlier enterRoomWithCover.
     */
    public void enterRoom() {
        enterRoomWithCover(context,container, roomContext,coverBitmap);
    }
    /**
     * 进入房间
     * @param context
     * @param container
     * @param newRoomContext 房间信息
     * @param coverBitmap 封面图
     */
    public void enterRoomWithCover(final Context context,ViewGroup container,final RoomContextNew newRoomContext, Bitmap coverBitmap) {
        // Returns before setup when there is no room context or avInfo, so nothing starts and the
        // fields keep their earlier values.
        if (newRoomContext == null || newRoomContext.avInfo == null) {
            LogUtil.info("GameAVLogic|AVBasicMgr","AVBasicMgr,avEnterRoom: Param is InValid");
            return;
        }

        LogUtil.error("GameAVLogic|AVBasicMgr","avEnterRoom--");

        setup(context,container,newRoomContext);

        // roomType 0 keys the request on the local account uid and the now-SDK auth key, with null
        // open-SDK buffers; the server's uin is only logged next to it.
        if (roomType == 0) {
            LogUtil.error("GameAVLogic|AVBasicMgr","BaseAVBasicMgr-----avEnterRoom-use nowsdk"
                    + "--server return uid = " + roomContext.selfInfo.user.uin
                    +", cur uid = " +AppRuntime.getAccountInfo().getUid());
            requestKey = new RequestKey(AppRuntime.getAccountInfo().getUid(),
                    newRoomContext.anchorInfo.uin,
                    newRoomContext.avInfo.nowSdkAuthKey, null, null,
                    newRoomContext.roomId,
                    newRoomContext.subRoomId,
                    newRoomContext.avInfo.extraData,newRoomContext.avInfo.streamParam,
                    newRoomContext.avInfo.streamExtra,
                    newRoomContext.businessData,videoContainer,
                    newRoomContext.avInfo.streamFlags, "");

        } else {
            LogUtil.error("GameAVLogic|AVBasicMgr","BaseAVBasicMgr-----avEnterRoom-use opensdk"
                    + "--server return uid = " + roomContext.selfInfo.user.uin
                    +", cur uid = " +AppRuntime.getAccountInfo().getUid());
            // Other room types use the server's self uin with the open-SDK auth key, buffer and
            // extra, then add the live type and cover.
            requestKey = new RequestKey(newRoomContext.selfInfo.user.uin,
                    newRoomContext.anchorInfo.uin,
                    newRoomContext.avInfo.openSdkAuthKey,
                    newRoomContext.avInfo.openSdkAuthBuffer,
                    newRoomContext.avInfo.openSdkAuthExtra,
                    newRoomContext.roomId,
                    newRoomContext.subRoomId,
                    newRoomContext.avInfo.extraData,
                    newRoomContext.avInfo.streamParam,
                    newRoomContext.avInfo.streamExtra,
                    newRoomContext.businessData, videoContainer,
                    newRoomContext.avInfo.streamFlags, "");

            requestKey.setLiveType(liveType);
            // The first cover given is kept. With none stored, the argument is saved and used;
            // once one is stored, it wins over the argument. For example, entering with cover A
            // and then with cover B shows A both times, unless setCoverBitmap replaced it in
            // between.
            if (this.coverBitmap == null) {
                this.coverBitmap = coverBitmap;
                requestKey.setCoverBmp(coverBitmap);
            } else {
                requestKey.setCoverBmp(this.coverBitmap);
            }
        }

        // Only roomType 2 attaches rtmpListener, and only when the video receiver is an
        // IRtmpController.
        if (roomType == 2) {
            IVideoReceiver videoReceiver = AVMediaFoundation.getInstance(roomType).getReceiverManager().getVideoReceiver();
            if(videoReceiver != null && videoReceiver instanceof  IRtmpController) {
                ((IRtmpController)videoReceiver).setListener(rtmpListener);
            }
        }
        render.create(videoContainer);
        //cdn下载参数
        downloadParams = new CDNDownloaderParameter();
        downloadParams.anchoruin = newRoomContext.anchorInfo.uin;
        downloadParams.uin = newRoomContext.selfInfo.user.uin;
        downloadParams.voiceUrl = newRoomContext.avInfo.voiceUrl;
        //启动视频接收、视频渲染、音频接收与扬声器
        videoReceiver.start(requestKey, mEventCallback);
        render.start();
        audioReceiver.start(downloadParams, mEventCallback);
        speaker.start();
    }

    /**
     * 离开房间
     */
    public void leaveRoom() {
        // Each part is null-checked, so this can run before any entry. The receivers get their
        // receive listener cleared after stopping, and the render is destroyed as well as stopped,
        // so the next entry creates it again on videoContainer.
        if (audioReceiver != null) {
            audioReceiver.stop();
            audioReceiver.setOnReceiveListener(null);
        }

        if (videoReceiver != null) {
            videoReceiver.stop();
            videoReceiver.setOnReceiveListener(null);
        }

        if (receiverManager != null) {
            receiverManager.stop();
        }

        if (render != null) {
            render.stop();
            render.destroy();
        }

        if (speaker != null) {
            speaker.stop();
        }
    }

    /**
     * A null bitmap is only logged and leaves the stored cover. A non-null one is stored for later
     * entries and handed to the video receiver at once when one exists.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            LogUtil.error("GameAVLogic|AVBasicMgr","setAVBackground: bitmap = null");
        } else {
            this.coverBitmap = bitmap;
            if(videoReceiver != null){
                videoReceiver.setRoomCoverBmp(bitmap);
            }
        }
    }

    public void onCoverUpdated(int hadCover, Bitmap bitmap){

    }

    /**
     * 播放或者暂停声音开关
     *
     * @param muteAudio
     */
    public void setAudioPaused(boolean muteAudio) {
        // No paused flag is kept: true stops the speaker and false starts it on every call, and
        // before setup has fetched the speaker only a log is written.
        if (speaker == null) {
            LogUtil.error("GameAVLogic|AVBasicMgr","pauseOrPlayAudio: mAudioCtrl = null");
        } else {
            if (muteAudio) {
                speaker.stop();
            } else {
                speaker.start();
            }
        }

    }


    /**
     * av事件回调
     */
    private IAVCoreEventCallback mEventCallback = new IAVCoreEventCallback() {

        private int eventCount = 0;
        private int streamCount = 0;

        // Every event is logged, but only event ids 1, 2 and 104 go to the listener's onAVEvent.
        @Override
        public void onAVEvent(final int eventid, final int subEventid) {
            LogUtil.info("GameAVLogic|AVBasicMgr","onAVEvent: eventid:" + eventid +", subEventid:" + subEventid);

            // 渲染事件回调
            if (pushListener != null &&
                    (eventid == 1
                    || eventid == 2
                    || eventid == 104)){
                pushListener.onAVEvent(eventid, subEventid);
            }
        }

        @Override
        public void onAVActionEvent(int eventid, int actionId, String argsJson) {
            LogUtil.info("GameAVLogic|AVBasicMgr","onAVActionEvent: eventid:" + eventid + ",value:" + actionId + ", msg:" + argsJson);

        }

        @Override
        public void onAVTimeEvent(int eventid, int time, String argsJson) {
        }

        // Returns false when there is no listener or when aUin does not parse as a long; a null
        // aUin also fails Long.valueOf. Otherwise the listener's answer goes back to the SDK. For
        // example, aUin "12345" reaches onRemoteStreamEvent(12345, eventid).
        @Override
        public boolean onCustomEvent(int eventid, String aUin) {
            LogUtil.info("GameAVLogic|AVBasicMgr","onAVStreamEvent: eventid: " + eventid + ", aUin: " + aUin);
            if (pushListener == null){
                LogUtil.info("GameAVLogic|AVBasicMgr","onAVStreamEvent: mOnPush is null");
                return false;
            }
            Long aVideoSrcIdentifier = 0L;
            try {
                aVideoSrcIdentifier = Long.valueOf(aUin);
            } catch (NumberFormatException e) {
                return false;
            }

            return pushListener.onRemoteStreamEvent(aVideoSrcIdentifier, eventid);
        }

        @Override
        public void onStart() {
            LogUtil.info("GameAVLogic|AVBasicMgr","mEventCallback,onAVStart:");
            if (pushListener != null) {
                pushListener.onAVStart();
            }
        }

        @Override
        public void onStop() {
            LogUtil.info("GameAVLogic|AVBasicMgr","mEventCallback,onAVStop:");
            if (pushListener != null) {
                pushListener.onAVStop();
            }
        }

        @Override
        public void onVideoInfo(IAVMediaInfo.IVideoInfo videoInfo) {
            ThreadCenter.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // Treated as termination: the int argument goes to onAVTerminated as the error code, and
        // the object is only logged.
        @Override
        public void onData(Object o, int i) {
            // 终止事件回调
            LogUtil.info("GameAVLogic|AVBasicMgr","onAVTerminated,errCode:" +  o + "," + i);
            if (pushListener != null){
                pushListener.onAVTerminated(i);
            }
        }
    };

    private IRtmpController.IRtmpControllerListener rtmpListener = new IRtmpController.IRtmpControllerListener() {

        @Override
        public String resolveUrl(String s) {
            return null;
        }

    };
}
