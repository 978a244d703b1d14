package com.tencent.extroom.ksong.service.basicservice.interfaces;

import com.tencent.extroom.ksong.service.basicservice.model.ksong.KLinkMicUserInfo;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.SongInfo;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;

/**
 * The K-song room's link mic (service key "klinkmic"): ordering a song puts the user on the mic
 * list, the head of the list is asked to go on stage, and the singer steps down again.
 */
public interface ILinkMicService extends IServices {

    /**
     * What the service pushes to its listener.
     */
    interface OnLinkMicPushListener extends OnPushListener {
        /** The user at the head of the list is asked to go on stage. */
        void onNotifyUserStage(KLinkMicUserInfo info);

        void onMicCountChanged(int micSize);
    }

    void setRoomId(long roomId);

    /**
     * orderType 2 sings with video, 1 with voice only. Answers 0 when the song is on the list.
     */
    void orderSong(SongInfo songInfo, int orderType, IProtoRspCallback<String> callback);

    /**
     * Tells the room the user asked on stage now sings; answers 0 on success.
     */
    void confirmOnStage(int videoMode, IProtoRspCallback<Object> callback);

    /** Takes the user's own song off the list before it is sung. */
    void cancelLinkMic(IProtoRspCallback<Object> callback);

    /** The singer leaves the stage; the next one on the list is asked. */
    void downStage(IProtoRspCallback<Object> callback);
}
