package com.tencent.now.app.videoroom.switchroom;

/**
 * The screen that shows the switch-room preview: the neighbour rooms' frames, and the room chosen.
 */
public interface ISwitchRoomView {
    void onRoomChanged(int code, long roomId);

    void onImagesReady(String firstFrame, String secondFrame);

    void onReset();
}
