package com.tencent.extroom.room.service.logic.roomstatus;

import com.tencent.extroom.ksong.service.basicservice.model.ksong.KLinkMicUserInfo;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.KRoomAdminInfo;

import java.util.ArrayList;

/**
 * Adds the state a status manager changes: streaming mode, loop id, message flag, admins, seat
 * index and link-mic user.
 */
public interface IRoomStatusProvider extends IRoomProvider {

	int getRoomType();


	int getStreamingMode();

	boolean isInteracting();

	boolean isCalling();

	int getLoopId();

	long getMsgFlag();

	boolean isExpired(long expireTime);

	void setStreamingMode(int streamingMode);

	void setLoopId(int loopId);

	/**
	 * Redeclared with the same signature as in IRoomProvider.
	 */
	@Override
	int getAvType();

	void setMsgFlag(long msgFlag);

	void setAdminList(ArrayList<KRoomAdminInfo> adminList);

	void setInteracting(boolean interacting);

	void setSeatIndex(int seatIndex);

	void setFriendRoomFlag(int isFriendRoom);

	int getSeatIndex();

	/**
	 * How many users are on the mic list.
	 */
	int getMicCount();

	void setMicCount(int micCount);

	void setLinkMicUserInfo(KLinkMicUserInfo micUserInfo);

	KLinkMicUserInfo getLinkMicUserInfo();

	void setRoomOnline(boolean online);

	void setPushType(int pushType);

	void setRoomId(long roomId);

	void setRoomData(byte[] roomData);

	/**
	 * Own link-mic state: 0 none, 2 asked, 3 on the mic.
	 */
	int getSelfLinkMicState();

	void setSelfLinkMicState(int state);

	boolean isSelfOnMic();

	boolean hasLinkMicUser();

	/**
	 * Whether the singer's video is to stay paused now: during a call, or in the background unless
	 * the user lets the room play on there (one's own singing always pauses).
	 */
	boolean shouldPauseVideo();

	/**
	 * The own role in the room, as set by setRole.
	 */
	int getUserType();

	boolean hasOpenSdk();

}
