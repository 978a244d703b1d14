package com.tencent.now.app.room.framework;

/**
 * A room plugin or service, held by a RoomObjectHolder. The bootstrap drives the room stages
 * (onEnterRoom, onFirstFrame, onExitRoom, onUnInit, release) and the screen callbacks through the
 * holders; an object overrides the ones it needs.
 */
public interface IRoomObject
{
	default void onCreate() {}
	default void onEnterRoom() {}
	default void onFirstFrame() {}
	default void onExitRoom() {}
	default void onUnInit() {}
	default void release() {}

	default void onStart() {}
	default void onResume() {}
	default void onPause() {}
	default void onStop() {}
	default void onDestroy() {}
	default void onVisible() {}
	default void onInvisible() {}
	default void onHide() {}
	default void onDestroyView() {}
	default void onFocusChanged(boolean focused) {}
	default void onVisibilityChanged(boolean isVisible) {}
	default void onLayoutChanged(int layoutType) {}
	default void onEvent2(int cmd, String roomid, String uin, String identify) {}
	default boolean onBackPressed() { return false; }
	default void onSwitchRoom(int cmd) {}
	default void onReady() {}
	default void onExit() {}
}
