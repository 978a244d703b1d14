package com.tencent.now.app.room.framework;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.shortvideoplayer.data.VideoData;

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

	/** The view that gets the touches the player passes on, or null. */
	default View getTouchView() {
		return null;
	}

	default void refreshShortVideo(VideoData videoData) {
	}

	/** The fragment showing the video and the link-mic views apart from this one, or null. */
	default MediaViewFragment getMediaViewFragment() {
		return null;
	}

	interface MediaViewFragment {
		void onTouchEvent(MotionEvent event);

		void hideVideoAndMic(int reason);

		void showVideoAndMic(int reason);
	}
}
