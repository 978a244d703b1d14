package com.tencent.now.app.room.framework;

import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;

/**
 * 直播间与fragment相关的功能
 */
public interface ILiveRoomFragmentSupport
{
	/**
	 * Handed to helpers through BaseBootstrap.init and read back with getFragmentSupport.
	 */
	void setPanelVisible(boolean visible);
	void updateTimeRange(boolean start, long startTime, long endTime);
	void onRoomExit();
	RoomGestureConsumer getGestureConsumer();
	void refreshLayout();
}
