/*
 * Holds a room's state as plain public fields. Ids, type and mode, titles and stream servers sit
 * at the top, followed by nested objects for the anchor, the signed-in user, the media and the
 * room state, and then the link-mic flags. Nothing here checks or derives values; readers and
 * writers set the fields directly.
 */
package com.tencent.component.interfaces.room;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The room as the enter-room answer describes it: ids, type and state, the anchor, the signed-in
 * user, the media (stream) settings and the link-mic state the room's parts share while it runs.
 */
public class RoomContextNew {

    public long mainRoomId;
    public long roomId;
    public long subRoomId;
    public int enterType;
    public int roomType;
    public int roomMode;
    public String roomCover;
    public String roomTitle;
    public int liveMode;
    public int pushType;
    public int networkState;
    public int retryCount;
    public String roomName;
    public String roomTag;
    public String roomLogo;
    public String roomDesc;
    public String videoId;
    public String errMsg;
    /**
     * Lists start empty rather than null, so callers can iterate or add without a null check.
     */
    public List<String> msgList = new ArrayList<>();
    public byte[] businessData;
    public List<VideoServer> videoServerList = new ArrayList<>();
    public List<Integer> videoServerPorts = new ArrayList<>();

    /**
     * These nested objects are created with the context, so chains such as selfInfo.user.uin never
     * hit null on a fresh instance; roomSig alone starts null.
     */
    public AnchorInfo anchorInfo = new AnchorInfo();
    public SelfInfo selfInfo = new SelfInfo();
    public AVInfo avInfo = new AVInfo();
    public MediaInfo mediaInfo = new MediaInfo();
    public RoomState roomState = new RoomState();
    public RoomSig roomSig;

    public boolean renderChanged;
    /**
     * Kept as AtomicBoolean, so threads can set and test it without a lock, unlike the plain
     * boolean fields beside it.
     */
    public AtomicBoolean keepAudioOnPause = new AtomicBoolean(false);
    public boolean isInitialized;
    public boolean pendingCount;
    public boolean enabledByRoom;
    public boolean isSubRoomOpen;
    public boolean roomNotice;
    public boolean seatCount;

    public boolean isLinkMic;
    public boolean isUserLinkMic;
    public boolean isAcrossLinkMic;
    public boolean isLinkMicAllowed;
    /**
     * These three are atomic, so compareAndSet(false, true) lets only one caller flip each flag
     * when several try at once.
     */
    public AtomicBoolean isLinkMicing = new AtomicBoolean(false);
    public AtomicBoolean isLinkMicRunning = new AtomicBoolean(false);
    public AtomicBoolean isLinkMicConnected = new AtomicBoolean(false);
    public AtomicBoolean linkMicGiftSwitch = new AtomicBoolean(false);
    public List<Long> linkMicUinList = new ArrayList<>();

    /** The anchor of the room; liveState 0 live, 3 left, 4 paused. */
    public static class AnchorInfo {
        public long uin;
        public long tinyId;
        public int type;
        public String nickname;
        public String avatarUrl;
        public int level;
        public int followState;
        public int liveState;
        public byte[] anchorExtra;
        /**
         * Null by default, unlike the top-level lists, so check it before reading.
         */
        public List<VideoInfo> videoList;
    }

    public static class VideoInfo {
        public String videoId;
    }

    public static class User {
        public long uin;
        public String nickname;
        public String logo;
    }

    public static class SelfInfo {
        /**
         * Created eagerly so the signed-in user's fields can be filled in place.
         */
        public User user = new User();
    }

    /** The media settings: which SDK plays the room (sdkType), what it shows and the stream urls. */
    public static class AVInfo {
        public int avSdk;
        public int sdkType;
        public int contentType;
        public int roomType;
        public boolean supportMusic;
        public String videoCdnUrl;
        public String flvUrl1;
        public String flvUrl2;
        public String flvUrl3;
        public String rtmpUrl1;
        public String rtmpUrl2;
        public String rtmpUrl3;
        public String voiceUrl;
        /**
         * Typed as Object, so readers must cast to whatever type the writer stored.
         */
        public Object streamMode;
        public Object streamOption;
        public Object streamExtra;
        public Object streamParam;
        public Object streamFlags;
        public byte[] extraData;
        /**
         * Stored apart from extraData, so nothing here keeps it equal to that array's length.
         */
        public int extraDataLength;
        public String nowSdkAuthKey;
        public String openSdkAuthKey;
        public String openSdkAuthBuffer;
        public String openSdkAuthExtra;
    }

    public static class VideoServer {
        public long ip;
    }

    public static class MediaInfo {
        public String voicesUrl;
        public String streamId;
    }

    public static class RoomState {
        public int state;
    }

    public static class RoomSig {
        public byte[] sig;
        public long sigTime;
    }
}
