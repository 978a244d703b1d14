/*
 * Room event that hands processors an enter-room effect view and the container meant to hold it.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import android.view.View;
import android.view.ViewGroup;

public class SetEnterRoomEffectView extends BaseRoomEvent {
    public ViewGroup container;
    public View effectView;
}
