package com.tencent.now.app.privatemessage.logic;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.now.app.privatemessage.data.PMUserInfo;
import com.tencent.now.framework.im.event.PMUnReadData;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat data kept on this side: unread counts per chat partner, the partners' names and
 * avatars as last loaded, and which accounts are the app's own.
 */
public class PMLogicDataProvider {
  /** The assistant and the noble assistant: system accounts that can't be followed or reported. */
  static final long SYSTEM_ASSISTANT_UID = 2188179852L;
  static final long NOBLE_ASSISTANT_UID = 3299095524L;
  /** The official account, whose messages are drawn on one side. */
  static final long OFFICIAL_UID = 3247446671L;

  private final Map<Long, Long> unreadCounts = new HashMap<>();
  private final Map<Long, PMUserInfo> userInfos = new HashMap<>();

  public boolean isSystemAccount(long uid) {
    return uid == SYSTEM_ASSISTANT_UID || uid == NOBLE_ASSISTANT_UID;
  }

  public boolean isOfficialAccount(long uid) {
    return uid == OFFICIAL_UID;
  }

  public void saveUserInfo(long uid, String nickName, String avatarUrl, VipInfo vipInfo) {
    PMUserInfo info = new PMUserInfo();
    info.uid = uid;
    info.nickName = nickName;
    info.avatarUrl = avatarUrl;
    info.vipInfo = vipInfo;
    synchronized (userInfos) {
      userInfos.put(uid, info);
    }
  }

  public PMUserInfo getUserInfo(long uid) {
    synchronized (userInfos) {
      return userInfos.get(uid);
    }
  }

  public long getUnreadCount(long uid) {
    synchronized (unreadCounts) {
      Long count = unreadCounts.get(uid);
      return count == null ? 0 : count;
    }
  }

  /** Replaces the counts with those just read and posts their sum. */
  void updateUnreadCounts(Map<Long, Long> counts) {
    synchronized (unreadCounts) {
      unreadCounts.clear();
      unreadCounts.putAll(counts);
    }
    postUnreadCount();
  }

  /** Forgets uid's unread messages and posts the new sum; callback (may be null) is told after. */
  public void clearUnreadCount(long uid, TIMCallBack callback) {
    synchronized (unreadCounts) {
      unreadCounts.remove(uid);
    }
    postUnreadCount();
    if (callback != null) {
      callback.onSuccess();
    }
  }

  private void postUnreadCount() {
    PMUnReadData data = new PMUnReadData();
    synchronized (unreadCounts) {
      for (long count : unreadCounts.values()) {
        data.unreadCount += count;
      }
    }
    NotificationCenter.getInstance().post(data);
  }
}
