package com.tencent.extroom.room.service.basicservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.gameroom.room.bizplugin.avplugin.model.DownloadCallBackInfo;

/**
 * 连麦音视频服务
 */
public interface IMicAVService extends IServices{

    /**
     * 连麦方向
     */
    enum LINKMIC_ORIENTION {
        /**
         * These values set the local direction and, through setUserOrientation, the direction for
         * each user.
         */
        DEFAULT, // 默认
        DOWNLOAD, // 下载
        UPLOAD, // 上传
    }

    /**
     * 设置连麦方向
     * @param orientation 连麦方向
     */
    void setOrientation(final LINKMIC_ORIENTION orientation);

    /**
     * 进入连麦房间
     *
     * @param context  上下文
     * @param videoContainer   视频容器
     * @param newRoomContext  房间信息
     * @param coverBitmap  封面图
     */
    void enterRoom(final Context context, final ViewGroup videoContainer,
                   final RoomContextNew newRoomContext, final Bitmap coverBitmap);

    /**
     * 设置封面图
     * @param bitmap
     */
    void setCoverBitmap(final Bitmap bitmap);

    /**
     * 离开连麦房间
     */
    void leaveRoom();

    /**
     * 设置麦克风状态
     * @param state
     */
    void setMicState(final int state);

    /**
     * 关闭声音
     */
    void muteAudio();

    /**
     * 打开声音
     */
    void unmuteAudio();

    /**
     * 暂停或恢复声音
     * @param paused 是否暂停
     */
    void setAudioPaused(final boolean paused);

    /**
     * 是否已经打开声音
     */
    boolean isMicOpen();

    /**
     * 开始摄像
     */
    void startCapture();

    /**
     * 关闭摄像，释放预览
     */
    void stopCapture();

    /**
     * 返回上次摄像所保存的一帧图像
     * 注意：要先调用{@link #startCapture()}
     **/
    byte[] getLastFrame();


    /**
     * 摄像预览截图
     * @param previewWidth 预览控件宽要和预览的宽度一致
     * @param previewHeight 预览控件高要和预览高度一致
     * @param piCrop 是否需要裁剪
     * @param cropRect 裁剪区域
     * @param snapshotReq 返回数据引用
     */
    void captureFrame(int previewWidth, int previewHeight, boolean piCrop, byte[] piCaptureBytes, final Rect cropRect, final IProtoRspCallback<Integer> snapshotReq);

    /**
     * 上传一张图片
     * @param piImageBytes 图片数据
     * @param imageGestureRect 传递手势位置
     * @param callback 回调
     */
    void uploadImage(byte[] piImageBytes, final Rect imageGestureRect, final IProtoRspCallback<Integer> callback);

    /**
     * 设置视频大小
     * @param videoWidth 视频大小
     * @param videoHeight 视频大小
     */
    void setVideoSize(final int videoWidth, final int videoHeight);//设置视频大小

    /**
     * 设置视频Rect，无裁剪
     * @param videoRect 设置视频Rect
     */
    void setVideoRect(final Rect videoRect);//设置视频Rect

    /**
     * 是否显示过视频画面
     * @return true 显示过，false未显示过
     */
    public boolean isVideoShown();

    /**
     * 关闭视频
     */
    void closeVideo();

    /**
     *
     * 设置anchor/Dowloader视频方向
     * @param uin  anchor/Dowloader Uin
     * @param direction 连麦方向
     */
    void setUserOrientation(final long uin, final LINKMIC_ORIENTION direction);

    /**
     * 设置视频Rect，并且带裁剪
     * @param videoRect
     * @param needPreview
     */
    void setVideoRectAndFit(final Rect videoRect, boolean needPreview);

    /**
     * 暂停视频
     */
    public void pauseVideo();

    /**
     * 恢复视频
     */
    public void resumeVideo();

    /**
     * 获得uin用户的声音
     * @param uin uin
     * @param isMic true代表获得本地用户的声音，false代表获得远程用户的声音
     */
    long getVolume(final long uin, final boolean isMic);//获取音量 isMic是否是本地的

    /**
     * 开始录制混音
     */
    void startRecording();

    /**
     * 暂停录制混音
     */
    void stopRecording();


    /**
     * 下载文件
     * @param respCode 资源类型
     * @param avatarPendantSize 缩放的大小
     * @param url 下载链接
     * @param callback 回调
     */
    void downloadFile(final int respCode, final Rect avatarPendantSize, final String url, final IProtoRspCallback<DownloadCallBackInfo> callback);

    /**
     * 设置渲染区域
     * @param uin
     * @param rect
     * @param needFit
     */
    void setRenderRect(final long uin, final Rect rect, final boolean needFit);

    /**
     * 设置视频横竖屏。
     *
     * @param rotation 旋转方向
     */
    void setOrientation(final int rotation);//设置界面旋转方向

    /**
     * 设置清晰度
     */
    void setQuality(final int quality);

    /**
     * 设置扬声器切换
     * @param isUseSpeaker 是否使用扬声器
     */
    void setSpeakerOn(final boolean isUseSpeaker);

    /**
     * 上传额外数据
     * @param bytesData 数据
     * @param length 数据长度
     */
    void setExtraData(final byte[] bytesData, final int length);

    /**
     * The current video's info as the media layer reports it, sent with the link-mic heartbeat;
     * null while there is none.
     */
    byte[] getVideoInfo();

    /**
     * BaseAVBasicMgr reports its media SDK callbacks here. When no listener is set there, the
     * events are only logged and then dropped.
     */
    public static interface OnMediaPlayerPushListener extends IServices.OnPushListener{
        public static interface AVStreamStatus {
        }

        /** 用户状态 */
        public static interface LinkMicUserStatus {
        }

        /**
         * AV终止事件
         */
        void onAVTerminated(final int errCode);
        /**
         * onAVStart and onAVStop are forwarded one-to-one from the SDK callback's onStart and
         * onStop.
         */
        void onAVStart();
        void onAVStop();

        /**
         * AV渲染事件
         */
        public void onAVEvent(final int eventId, final int errCode);

        /**
         * 触屏事件
         * @param event
         */
        void onTouch(MotionEvent event); //事件通知 
        /**
         * 流状态通知
         */
        void onStreamEvent(final long uin, final int state, final String extraMsg, Bundle extraInfo); //连麦流状态
        /**
         * aVideoSrcIdentifier is the uin, which the SDK delivers as text and BaseAVBasicMgr
         * parses. The boolean returned here is passed back to the SDK as the result of
         * onCustomEvent. Non-numeric uins never reach this method.
         */
        public boolean onRemoteStreamEvent(final long aVideoSrcIdentifier, final int  avStreamingEvent);//播放状态
    }


}
