package com.tencent.extroom.ksong.service.logic.kroomstatus;

import com.tencent.extroom.ksong.service.basicservice.model.ksong.KLinkMicUserInfo;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusEvent;

/**
 * What the K-song room's status manager tells the room: status answers and pushes, the stream of
 * the singer starting and stopping, and the network, phone and foreground changes it watches.
 */
public interface IKRoomStatusEvent extends IRoomStatusEvent {

    /** The room status could not be fetched. */
    void onGetStatusFailed();

    /** The status names a user who is to go on stage. */
    void onNotifyUserOnStage(KLinkMicUserInfo linkMicUserInfo);

    /** The server says this user has to leave the stage. */
    void onRecvLeaveMsg();

    void onStartDownloadStream();

    void onStopDownloadStream();

    void onNetworkChanged(boolean isClosed);

    void onBackground();

    void onForeground();

    void onCallIn();

    void onCallOff();

    /** A status update carried the singer's lyric progress. */
    void onSyncLyricByStatusUpdate();
}
