/*
 * Holds the mutable state of one video room: its Room and anchor, on/off flags, timestamps, link
 * mic state, game room users and a cache of user profiles. Room-level checks such as anchor,
 * admin, secret live and room over are derived from these fields. Callers look users up with
 * getUserOrQuery or getUsersOrQuery; uids not in the cache are sent to the user_service batch
 * query, and batchQuerySubscriber is subscribed to NotificationCenter first. When a result with
 * code 0 or 2 arrives, the subscriber unsubscribes, merges the users into the cache and posts
 * onUsersLoaded to every registered listener through ThreadCenter. Static helpers keep a shared
 * id-to-type map and decide whether two room types are compatible.
 */
package com.tencent.now.app.videoroom.logic;

import android.text.TextUtils;

import com.tencent.hy.module.room.AnchorContributionRank;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.BatchQueryUserInfoEvent;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserProfile;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.hy.module.room.GameRoomUserInfo;
import com.tencent.hy.module.room.LinkMicUserInfo;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.kernel.account.Account;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.qt.framework.util.CollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomContext {
  private static String TAG = "RoomContext";
  /**
   * Sentinel id -1 for callers; nothing in this class reads it.
   */
  public static long invalidId = -1L;
  public static long cacheTimeout;
  /**
   * Shared by all instances and written through putRoomType and read by parseRoomType; it is a
   * ConcurrentHashMap so threads can use it without locking.
   */
  static Map<Long, Integer> roomTypeMap;
  public RoomContextNew roomContextNew;
  public RoomInitArgs initArgs;
  public long createTime;
  public long roomStartTime;
  public long lastHeartbeatTime;
  public long lastSyncTime;
  public long lastPushTime;
  public long lastQueryTime;
  public long lastEnterTime;
  public long lastExitTime;
  public long lastStatTime;
  public long lastGiftTime;
  public long lastRefreshTime;
  public boolean isJoined;
  public boolean isMicOn;
  public boolean isCameraOn;
  public boolean isBeautyOn;
  public boolean isFilterOn;
  public boolean isMuted;
  public boolean isClosed;
  public boolean isRecording;
  public boolean isShareOn;
  public boolean isFollowed;
  public boolean isVisible;
  public boolean isInitialized;

  public int liveMode;
  public String roomKey;
  public long sessionId;
  public int pushType;
  public String streamId;
  public String roomCover;
  public String roomPlayUrl;
  public String roomCategory;
  public String roomTitle;
  public int pendingCount;
  public int failCount;

  public byte[] roomData;

  public int roomType;

  public boolean isPortrait;

  public int micCount;

  public int seatCount;

  public boolean isLocked;

  public Room room;

  public AnchorInfo anchorInfo;

  /** The owner of a 9001 room; its gifts report the owner's uin. */
  public User ownerInfo = new User();

  public boolean isReplay;

  @LIVE_TYPE
  public int liveType;

  public String gameID;
  public int gameAppID;

  @Retention(RetentionPolicy.SOURCE)
  public @interface LIVE_TYPE {}

  public final LinkMicState linkMicState = new LinkMicState();

  /** Where the room's link mic stands; the chat stays shown while one is requested, accepted or on. */
  public static class LinkMicState {
    public final AtomicBoolean isRequesting = new AtomicBoolean(false);
    public boolean isAccepted;
    public boolean isLinking;
    public boolean isSpecialLinkMode;
  }
  private boolean autoReconnect;

  public List<GameRoomUserInfo> gameRoomUsers;

  /**
   * 连麦上麦信息
   */
  public LinkMicUserInfo linkMicUserInfo = new LinkMicUserInfo();
  private List<User> roomUsers;

  public boolean isSubRoomOpen;
  private List<User> liveUsers;
  private List<OnRoomContextListener> listeners;
  /**
   * Subscribed only while a batch query is pending: queryUserInfo subscribes it and the first
   * accepted event unsubscribes it, so each later query subscribes again.
   */
  private Subscriber<BatchQueryUserInfoEvent> batchQuerySubscriber = new Subscriber<BatchQueryUserInfoEvent>()
  {
    public void onEvent(final BatchQueryUserInfoEvent event)
    {
      // Result codes other than 0 and 2 are ignored and leave the subscription in place.
      if ((event.resultCode == 0) || (event.resultCode == 2))
      {
        NotificationCenter.getInstance().unsubscribe(BatchQueryUserInfoEvent.class, RoomContext.this.batchQuerySubscriber);
        if (!CollectionUtils.isEmpty(event.users) && (batchQuerySubscriber != null))
        {
          // Merged before notifying, so a listener that calls findUser inside onUsersLoaded sees
          // the new users.
          mergeUsers(event.users);
          // Every registered listener gets the whole result, including ones that asked for other
          // uids; listeners stay registered until removeListener is called.
          Iterator iterator = listeners.iterator();
          while (iterator.hasNext())
          {
            final OnRoomContextListener listener = (OnRoomContextListener)iterator.next();
            // Each callback is posted through ThreadCenter rather than run on the event's thread.
            ThreadCenter.post(new Runnable()
            {
              public void run()
              {
                listener.onUsersLoaded(event.users);
              }
            });
          }
        }
      }
    }
  };
  public int networkState;
  // Room state for the plugins, set by the room as it runs.
  public int roomMode;
  public int roomReportType;
  public String roomNotice;
  public int viewerCount;
  public int retryCount;
  public String shareUrl;
  public boolean chatBlocked;
  // The anchor's contribution rank of this room; its top five chat with privilege styling.
  public AnchorContributionRank contributionRank;
  public boolean isLandscape;
  public int rootWidth;
  public int rootHeight;
  public boolean skipInputLayoutCheck;
  public boolean hasGiftBroadcast;
  public boolean isLandscapeStream;
  public int videoWidth;
  public int videoHeight;
  public boolean useOrientation;
  public boolean hideLoadingOnEnter;
  public boolean skipPlayerAttach;
  public boolean keepPlayerDetached;
  public boolean refreshBeautyOnVisible;
  // What the live-over and anchor-over pages show after the live.
  public String liveOverData;
  public boolean recordEnabled;
  public RecordInfo recordInfo;
  // When the last room was entered and when this room screen opened.
  public static long enterRoomTime;
  public static long defaultRoomId;

  /**
   * The recorded videos of the live, shown on the anchor-over page.
   */
  public static class RecordInfo {
    public List<String> recordUrls = new ArrayList<>();
  }

  /**
   * Whether the signed-in user is this room's anchor.
   */
  public boolean isAnchor() {
    return isAnchor(Account.getUin());
  }

  public boolean isAnchor(long uin) {
    return uin != 0 && uin == getAnchorId();
  }
  /**
   * Volatile so a write on one thread is seen by reads on others.
   */
  public volatile int roomState;

  /**
   * Whether the room has ended: the player marks the anchor's live state 3 when the live is over.
   */
  public boolean isRoomOver() {
    return roomContextNew != null && roomContextNew.anchorInfo.liveState == 3;
  }

  static {
    if (Config.isFinalRealse()) {
      // Five minutes, 300000 ms, whichever build branch runs.
      cacheTimeout = 5 * 60 * 1000;
    } else {
      cacheTimeout = 5 * 60 * 1000;
    }
    roomTypeMap = new ConcurrentHashMap();
  }

  /**
   * Equal types are always compatible; differing types are incompatible when either one is 8001,
   * 3001, 4001, 2001, 5001 or 9001, and compatible otherwise. For example (1, 4) gives true, while
   * (1, 2001) gives false.
   */
  public static boolean isCompatibleRoomType(int type, int otherType) {
    if (type == otherType) {
      return true;
    } else if ((otherType == 8001) || (otherType == 3001) || (otherType == 4001) || (otherType == 2001) || (otherType == 5001) || (otherType == 9001) || (type == 8001) || (type == 3001) || (type == 4001) || (type == 2001) || (type == 5001) || (type == 9001)) {
      return false;
    } else {
      return true;
    }
  }

  public RoomContext(boolean autoReconnect) {
    // isVisible starts true, and the other flags and counters start false or zero.
    this.gameRoomUsers = new ArrayList();
    this.liveUsers = new ArrayList();
    this.listeners = new ArrayList();
    this.roomUsers = new ArrayList();
    this.isJoined = false;
    this.isMicOn = false;
    this.isCameraOn = false;
    this.isMuted = false;
    this.isLocked = false;
    this.isClosed = false;
    // Only timestamp taken at construction; the last* times stay 0 until the room logic sets them.
    this.createTime = System.currentTimeMillis();
    this.lastHeartbeatTime = 0L;
    this.lastSyncTime = 0L;
    this.lastPushTime = 0L;
    this.lastQueryTime = 0L;
    this.lastEnterTime = 0L;
    this.lastExitTime = 0L;
    this.lastStatTime = 0L;
    this.isBeautyOn = false;
    this.isFilterOn = false;
    this.micCount = 0;
    this.seatCount = 0;
    this.lastGiftTime = 0L;
    this.isSubRoomOpen = false;
    this.pendingCount = 0;
    this.failCount = 0;
    this.isRecording = false;
    this.isShareOn = false;
    this.isFollowed = false;
    this.isVisible = true;
    this.isInitialized = false;
    this.roomState = 0;
    this.networkState = 0;
    this.lastRefreshTime = 0L;
    this.autoReconnect = autoReconnect;
  }

  public List<GameRoomUserInfo> getGameRoomUsers()
  {
    return gameRoomUsers;
  }

  public void setGameRoomUsers(List<GameRoomUserInfo> users)
  {
    gameRoomUsers = users;
  }

  /**
   * Linear scan matching on uin; a null or empty list gives false.
   */
  public boolean hasGameRoomUser(long uid)
  {
    if ((gameRoomUsers == null) || (gameRoomUsers.isEmpty())) {
      return false;
    }
    Iterator iterator = gameRoomUsers.iterator();
    GameRoomUserInfo info;
    do
    {
      if (!iterator.hasNext()) {
        return false;
      }
      info = (GameRoomUserInfo)iterator.next();
    } while (info.getUin() != uid);
    return true;
  }

  /**
   * Returns the room id of the first entry whose uin matches, or -1 when the list is null, empty
   * or has no match.
   */
  public long getGameRoomUserValue(long uid)
  {
    if ((gameRoomUsers == null) || (gameRoomUsers.isEmpty())) {
      return -1L;
    }
    Iterator iterator = gameRoomUsers.iterator();
    GameRoomUserInfo info;
    do
    {
      if (!iterator.hasNext()) {
        return -1L;
      }
      info = (GameRoomUserInfo)iterator.next();
    } while (info.getUin() != uid);
    return info.getRoomId();
  }

  /**
   * Admin flag of the first matching entry; false when none matches.
   */
  public boolean getGameRoomUserFlag(long uid)
  {
    if ((gameRoomUsers == null) || (gameRoomUsers.isEmpty())) {
      return false;
    }
    Iterator iterator = gameRoomUsers.iterator();
    GameRoomUserInfo info;
    do
    {
      if (!iterator.hasNext()) {
        return false;
      }
      info = (GameRoomUserInfo)iterator.next();
    } while (info.getUin() != uid);
    return info.isAdmin();
  }

  public void setAutoReconnect(boolean autoReconnect)
  {
    this.autoReconnect = autoReconnect;
  }

  public boolean isAutoReconnect()
  {
    return autoReconnect;
  }

  public boolean hasRoomKey() {
    return !TextUtils.isEmpty(roomKey);
  }

  /** A secret live is one entered with a room key. */
  public boolean isSecretLive() {
    return hasRoomKey();
  }

  /**
   * Logs and returns 0 instead of throwing when room or mainRoomInfo is missing.
   */
  public long getMainRoomId() {
    if ((room == null) || (room.mainRoomInfo == null)) {
      LogUtil.info(TAG, "RoomContext.getMainRoomId() exception!");
      return 0L;
    } else {
      return room.mainRoomInfo.roomId;
    }
  }

  /**
   * Same guard as getMainRoomId: 0 when the main room info is not known yet.
   */
  public long getRoomTimeStamp2() {
    if ((room == null) || (room.mainRoomInfo == null)) {
      LogUtil.info(TAG, "getRoomTimeStamp() exception!");
      return 0L;
    } else {
      return room.mainRoomInfo.timeStamp;
    }
  }

  /**
   * 0 when no sub room info is set, which callers cannot tell apart from a real id of 0.
   */
  public long getSubRoomId() {
    if ((room == null) || (room.subRoomInfo == null)) {
      LogUtil.info(TAG, "RoomContext.getSubRoomId() exception!");
      return 0L;
    } else {
      return room.subRoomInfo.roomId;
    }
  }

  public void setAnchorInfo(AnchorInfo info) {
    anchorInfo = info;
  }

  public AnchorInfo getAnchorInfo()
  {
    return anchorInfo;
  }

  /**
   * 0 when no anchor info is set; isAnchor rejects uin 0, so then nobody counts as anchor.
   */
  public long getAnchorId() {
    return getAnchorInfo() != null ? getAnchorInfo().anchorUin : 0L;
  }

  public Room getRoom() {
    return room;
  }

  /** The anchor and the game room's admins may manage the room's users. */
  public boolean isAdmin(long uin) {
    return isAnchor(uin) || getGameRoomUserFlag(uin);
  }

  /** The signed-in user's type in this room; 0 before the room is known. */
  public int getUserType() {
    // Assumes room.selfUser is set whenever room is.
    return room != null ? room.selfUser.getUserType() : 0;
  }

  /**
   * Copies into the existing list, so the order of users sets the seat indexes getUserSeatIndex
   * returns.
   */
  public void replaceRoomUsers(List<User> users)
  {
    roomUsers.clear();
    roomUsers.addAll(users);
  }

  /**
   * Returns the 1-based position of the user in the room user list, or 0 if absent.
   */
  public int getUserSeatIndex(long uid)
  {
    int index = 0;
    Iterator iterator = roomUsers.iterator();
    while (iterator.hasNext())
    {
      User user = (User)iterator.next();
      index++;
      if ((user != null) && (user.getUid() == uid)) {
        return index;
      }
    }
    return 0;
  }

  /**
   * Only the first five positions count as seats: a user at index 6 gives false, and an absent
   * user, index 0, gives false.
   */
  public boolean isSeatedUser(long uid)
  {
    int index = getUserSeatIndex(uid);
    return (1 <= index) && (index <= 5);
  }

  /**
   * Compares by identity, so the same listener object is added once while an equal but different
   * object is added again; null is ignored.
   */
  public void addListener(OnRoomContextListener listener) {
    if (listener != null)
    {
      Iterator iterator = listeners.iterator();
      boolean found;
      for (boolean previous = false;; previous = found)
      {
        found = previous;
        if (!iterator.hasNext())
          break;
        if ((OnRoomContextListener)iterator.next() != listener)
          continue;
        found = true;
        break;
      }

      if (!found)
        listeners.add(listener);
    }
  }

  public void removeListener(OnRoomContextListener listener)
  {
    listeners.remove(listener);
  }

  /**
   * Returns the cached users; the uncached ones are queried and delivered to the listener.
   */
  public List<User> getUsersOrQuery(OnRoomContextListener listener, long... uids)
  {
    // Sized for the worst case where no uid is cached; only the first missingCount slots are
    // filled.
    long[] missingUids = new long[uids.length];
    ArrayList<User> foundUsers = new ArrayList<>();
    int missingCount = 0;
    // Duplicate uids are handled one by one, so a cached uid appears twice in the result and a
    // missing one is queried twice.
    for (long uid : uids)
    {
      boolean cached = false;
      Iterator<User> iterator = liveUsers.iterator();
      while (iterator.hasNext())
      {
        User user = iterator.next();
        if (uid == user.getUid())
        {
          foundUsers.add(user);
          cached = true;
          break;
        }
      }
      if (!cached) {
        missingUids[missingCount++] = uid;
      }
    }

    // Without a listener nothing is queried and the caller only gets the cached users. Example:
    // uids {10, 20, 30} with only 20 cached returns [user 20] and queries {10, 30}.
    if ((missingCount > 0) && (listener != null))
    {
      long[] queryUids = new long[missingCount];
      for (int i = 0; i < missingCount; i++)
        queryUids[i] = missingUids[i];
      addListener(listener);
      queryUserInfo(queryUids);
    }
    return foundUsers;
  }


  /**
   * Returns null on a cache miss; the user then arrives later through the listener's
   * onUsersLoaded.
   */
  public User getUserOrQuery(OnRoomContextListener listener, long uid)
  {
    Iterator<User> iterator = liveUsers.iterator();
    while (iterator.hasNext())
    {
      User user = iterator.next();
      if (uid == user.getUid()) {
        return user;
      }
    }

    if (listener != null)
    {
      long[] uids = { uid };
      addListener(listener);
      queryUserInfo(uids);
    }
    return null;
  }

  /**
   * A user in the top five of the room's contribution rank is a privilege user; none before the
   * rank is known.
   */
  public boolean isPrivilegeUser(long uid) {
    return contributionRank != null && contributionRank.containsUin(uid);
  }

  /**
   * Cache lookup only; unlike getUserOrQuery it never starts a query.
   */
  public User findUser(long uid) {
    Iterator iterator = liveUsers.iterator();
    while (iterator.hasNext()) {
      User user = (User)iterator.next();
      if (uid == user.getUid()) {
        return user;
      }
    }
    return null;
  }

  /**
   * Keeps the first cached instance for a uid; a later user with the same uid is dropped, not
   * replaced.
   */
  public void addUser(User user) {
    if (user != null) {
      Iterator iterator = liveUsers.iterator();
      boolean found;
      for (boolean previous = false; ; previous = found) {
        if (!iterator.hasNext()) {
          found = previous;
          break;
        }
        User cachedUser = (User)iterator.next();
        found = previous;
        if (user.getUid() != cachedUser.getUid()) continue;
        found = true;
        break;
      }
      if (!found) liveUsers.add(user);
    }
  }

  private void mergeUsers(List<User> users) {
    if (users != null) {
      // Existing entries are checked against a snapshot taken before this call, so two users with
      // the same uid inside the incoming list are both added.
      List<User> snapshot = new ArrayList<>(liveUsers);
      for (User user : users)
      {
        boolean found = false;
        Iterator<User> iterator = snapshot.iterator();
        while (iterator.hasNext())
        {
          User cachedUser = iterator.next();
          if (user.getUid() == cachedUser.getUid())
          {
            found = true;
            break;
          }
        }
        if (!found) liveUsers.add(user);
      }
    }
  }

  private void queryUserInfo(long... uids)
  {
    if (uids.length > 0) {
      long roomId = 0L;
      // Room id stays 0 when the room is not known yet.
      if ((room != null) && (room.mainRoomInfo != null)) roomId = room.mainRoomInfo.roomId;
      UserProfile userProfile = (UserProfile)ProtocolContext.getInstance().getService("user_service");
      if (userProfile != null)
      {
        // Subscribed before the request goes out so a quick reply is not missed; for room type
        // 8001 it subscribes but sends no request.
        NotificationCenter.getInstance().subscribe(BatchQueryUserInfoEvent.class, batchQuerySubscriber);
        if (roomType != 8001) userProfile.batchQueryUserInfo(0, roomId, 0, uids);
      }
    }
  }

  /**
   * A value that fails to parse gives 0, as does an id not in the map; a stored type 1 gives 4 and
   * any other stored type gives 1. Example: "123" with 123 mapped to 1 gives 4.
   */
  public static int parseRoomType(String value) {
    int type = 0;
    long id;
    try {
      id = Long.parseLong(value);
    } catch (Exception e) {
      return type;
    }
    if (roomTypeMap.containsKey(id)) {
      type = roomTypeMap.get(Long.valueOf(id)).intValue() == 1 ? 4 : 1;
    }
    return type;
  }

  public static void putRoomType(Long id, int type) {
    roomTypeMap.put(id, Integer.valueOf(type));
  }

  /**
   * Only room type 2001 maps to live type 4; every other type gives 0.
   */
  public int getLiveType() {
    switch (roomType) {
    case 2001:
      return 4;
      default:
        return 0;
    }
  }

  @Retention(RetentionPolicy.SOURCE)
  public static @interface ROOM_TYPE {}

  public static abstract interface OnRoomContextListener
  {
    public abstract void onUsersLoaded(List<User> users);
  }
}
