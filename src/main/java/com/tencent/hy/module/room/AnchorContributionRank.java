/*
 * Keeps a room's contribution rank list up to date and tells observers about it. A full list comes
 * from queryRankInfo's request and reply, and later lists come from pushes with command 48. Both
 * kinds are parsed and sorted by score from high to low, then applied inside tasks posted to
 * ThreadCenter with this instance as key. Applying a list may start a head logo lookup; while one
 * runs, newer lists wait in pendingRankList and are swapped in when it answers. After logos
 * arrive, observers get either IN_RANK with newly ranked entries or, 1.5 seconds later,
 * UPDATE_LIST with the whole list.
 */
package com.tencent.hy.module.room;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserProfile;
import com.tencent.hy.kernel.net.MessageHandler;
import com.tencent.now.app.update.IObservable;
import com.tencent.now.app.userinfomation.UserInformationHelper;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.push.RoomPushReceiver;
import com.tencent.pb.ProtocalVipRank;
import com.tencent.qt.framework.util.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnchorContributionRank
    implements ThreadCenter.HandlerKeyable, MessageHandler, IObservable<AnchorContributionRank.IRankObserver> {
  /**
   * Command id that a push frame's first long must equal, or the push is ignored.
   */
  private final int constCmdId = 0x3f4;

  public static class RankDataItem {
    public long uin;
    public String headLogo;
    public String headLogoLarge;
    public String name;
    public int score;
    public int clientType;
    /**
     * Set by markNewEntries for entries new to the list or newly on top; each parse creates fresh
     * items, so it starts false for every update.
     */
    private boolean inRank = false;
  }

  public interface IRankObserver extends IObservable.Observer {
    void onRankUpdate(EventType event, List<RankDataItem> rankList);
  }

  public enum EventType {
    IN_RANK, UPDATE_LIST, CLEAR_LIST
  }

  private int roomType;
  private long roomId;
  private long subRoomId;
  private long anchorUin;

  /**
   * Current list, sorted by score; null until queryRankInfo, which resets it to an empty list.
   * Logos are filled into its items in place.
   */
  private List<RankDataItem> rankList;
  /**
   * True from the start of a head logo lookup until its reply; while true, new lists go to
   * pendingRankList instead of replacing rankList.
   */
  private boolean fetchingLogo = false;
  /**
   * While true, a non-empty pushed list is treated as new without comparing it to rankList;
   * cleared once a list from either path has been applied.
   */
  private boolean firstLoad = true;
  /**
   * Latest list that arrived during a logo lookup; only the newest is kept, and it is swapped in
   * when the lookup answers.
   */
  private List<RankDataItem> pendingRankList;

  private IObservable.ObManager<IRankObserver> observers = new IObservable.ObManager<IRankObserver>();
  private RoomPushReceiver pushReceiver = new RoomPushReceiver();

  public AnchorContributionRank() {
    // Only push command 48 is handled here; a null payload is dropped.
    pushReceiver.addListener(48, new RoomPushReceiver.PushListener() {
      @Override
      public void handleData(byte[] data, Bundle extras) {
        LogUtil.info("AnchorContributionRank", "mRankUpdate : onPush cmd = %s", 48);
        if (data != null) {
          onBroadcastRankUpdate(data);
        }
      }
    });
  }

  /**
   * Only the first five entries are checked, matching getTopRankList; returns false before any
   * list exists.
   */
  public boolean containsUin(long uin) {
    int rankindex = 0;
    if (rankList != null) {
      for (RankDataItem inf : rankList) {
        if (inf.uin == uin) {
          return true;
        }
        if(++rankindex >= 5) {
          break;
        }
      }
    }
    return false;
  }

  /**
   * Scans the whole list, not just the top five; null when no entry has the uin.
   */
  public String getHeadLogo(long uin) {
    for (RankDataItem inf : rankList) {
      if (inf.uin == uin) {
        return inf.headLogo;
      }
    }
    return null;
  }

  public String getHeadLogoLarge(long uin) {
    for (RankDataItem inf : rankList) {
      if (inf.uin == uin) {
        return inf.headLogoLarge;
      }
    }
    return null;
  }

  public boolean addObserver(IRankObserver observer) {
    return observers.addObserver(observer);
  }

  public boolean removeObserver(IRankObserver observer) {
    return observers.removeObserver(observer);
  }

  /**
   * Passes this instance, the key of every ThreadCenter post here, to ThreadCenter.clear, after
   * dropping observers, and removes the push listener.
   */
  public void destroy() {
    observers.clear();
    ThreadCenter.clear(this);
    pushReceiver.removeAllListeners();
  }

  public List<AnchorContributionRank.RankDataItem> getRankList() {
    if (rankList == null) {
      return null;
    }
    // Returns a new list, so callers can't change the stored one; the items themselves are shared.
    return new ArrayList<RankDataItem>(rankList);
  }

  public List<AnchorContributionRank.RankDataItem> getTopRankList() {
    List<RankDataItem> topRank = null;
    if (rankList != null) {
      topRank = new ArrayList<RankDataItem>();
      for (int i = 0; i < rankList.size() && i < 5; i++) {
        topRank.add(rankList.get(i));
      }
    }
    return topRank;
  }

  /**
   * Stores the ids that later replies and pushes are checked against, empties the list and sends
   * the request. The reply goes to onRankInfoReceive, a timeout does nothing, and true is returned
   * whatever happens.
   */
  public boolean queryRankInfo(long anchorUin, long roomId, long subRoomId) {
    this.anchorUin = anchorUin;
    this.roomId = roomId;
    this.subRoomId = subRoomId;
    rankList = new ArrayList<RankDataItem>();
    LogUtil.debug("AnchorContributionRank", "queryRankInfo, anchorUin=%d, roomId=%d, subRoomId=%d", anchorUin, roomId,
        subRoomId);
    // 请求参数
    ProtocalVipRank.QueryVIPRankNormalNewReq req = new ProtocalVipRank.QueryVIPRankNormalNewReq();
    req.anchor_uin.set(anchorUin);
    req.room_id.set((int) roomId);
    req.subroom_id.set((int) subRoomId);
    // 封包
    ProtocalVipRank.VIPRankProto vipRankProtocal = new ProtocalVipRank.VIPRankProto();
    vipRankProtocal.query_viprank_normal_new_req.set(req);
    CsTask task = new CsTask()
        .setCmd(16391)
        .setSubCmd(5)
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            onRankInfoReceive(data);
          }
        })
        .setOnTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
          }
        });
    task.send(vipRankProtocal);

    return true;
  }

  private void onRankInfoReceive(byte[] data) {
    LogUtil.debug("AnchorContributionRank", "OnRankInfoReceive");
    ProtocalVipRank.VIPRankProto vipRankProtocal = new ProtocalVipRank.VIPRankProto();
    try {
      vipRankProtocal.mergeFrom(data);
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
      LogUtil.warn("AnchorContributionRank", "ProtocalVipRank ParseFrom failed!");
      return;
    }
    LogUtil.debug("AnchorContributionRank",
        "OnRankInfoReceive vipRankProtocal.query_viprank_normal_new_rsp = " + vipRankProtocal.query_viprank_normal_new_rsp);
    LogUtil.debug("AnchorContributionRank", "OnRankInfoReceive mAnchorUin  = " + anchorUin);
    LogUtil.debug("AnchorContributionRank", "OnRankInfoReceive mRoomType  = " + roomType);
    LogUtil.debug("AnchorContributionRank",
        "vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get() =  "
            + vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get());
    final List<RankDataItem> rankItems = new ArrayList<RankDataItem>();

    boolean isDataValid = false;
    if (roomType == 9001) { // 兼容K歌 仅需要返回的数据不为空
      isDataValid = vipRankProtocal.query_viprank_normal_new_rsp != null &&
          vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get() != null;
    } else {
      // For any other room type, a reply for a different anchor is treated as having no entries.
      isDataValid = vipRankProtocal.query_viprank_normal_new_rsp != null &&
          anchorUin == vipRankProtocal.query_viprank_normal_new_rsp.anchor_uin.get() &&
          vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get() != null;
    }
    // Rejected data leaves the list empty and it still replaces rankList below; queryHeadLogo
    // skips an empty list, so observers hear nothing.
    if (isDataValid) {
      for (int i = 0; i < vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos
          .size(); i++) {
        RankDataItem info = new RankDataItem();
        info.uin = vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get(i).user_uin
            .get();
        info.name = vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get(i).qt_name
            .get();
        info.score = vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get(i).con_num
            .get();
        info.clientType = vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get(i).client_type.get();
        LogUtil.debug("AnchorContributionRank",
            "uin = " + info.uin + "  item.name = " + info.name + " item.score = " + info.score);
        rankItems.add(info);
      }
    }

    // 排序
    Collections.sort(rankItems, new Comparator() {
      @Override
      public int compare(Object o1, Object o2) {
        return compareItems((RankDataItem) o1, (RankDataItem) o2);
      }

      public int compareItems(RankDataItem o1, RankDataItem o2) {
        // Highest score first; ties keep their order because Collections.sort is stable.
        return o2.score - o1.score;
      }
    });

    // 拉取头像
    ThreadCenter.post(this, new Runnable() {
      @Override
      public void run() {
        // A full reply marks the first load as done, so later pushes are compared with the list.
        firstLoad = false;
        if (fetchingLogo) { // 如果正在拉取头像则等待完成。。。
          if (pendingRankList != null) {
            pendingRankList.clear();
          }
          pendingRankList = new ArrayList<RankDataItem>(rankItems);
        } else {
          if (rankList != null) {
            rankList.clear();
          }
          rankList = new ArrayList<RankDataItem>(rankItems);
          queryHeadLogo();
        }
      }
    });
  }

  /**
   * Parses a push frame: a long command that must be constCmdId, a skipped long and int, a byte
   * that must be 4, an int payload size, then the protobuf payload. A rejected or unreadable frame
   * returns false and posts nothing; a size of 0 or less posts an empty list.
   */
  private boolean onBroadcastRankUpdate(byte[] data) {
    final List<RankDataItem> rankItems = new ArrayList<RankDataItem>();

    try {
      InBuffer inBuf = new InBuffer(data);

      int cmd = (int) inBuf.readLong();
      if (cmd != constCmdId) {
        return false;
      }
      inBuf.readLong();
      inBuf.readInt();
      if (inBuf.readByte() != 4) {
        return false;
      }

      int ipbReplySize = inBuf.readInt();
      // A size larger than the whole frame is rejected before a buffer is allocated, e.g. 120 for
      // a 100-byte frame.
      if (ipbReplySize > data.length) {
        return false;
      }
      if (ipbReplySize > 0) {
        byte[] rspData = new byte[ipbReplySize];
        inBuf.readBytes(rspData);

        ProtocalVipRank.BroadcastInfoVIPRankNoamalNew vipRankProtocal = new ProtocalVipRank.BroadcastInfoVIPRankNoamalNew();
        try {
          vipRankProtocal.mergeFrom(rspData);
        } catch (Exception e) {
          LogUtil.printStackTrace(e);
          LogUtil.warn("AnchorContributionRank", "onBroadcastRankUpdate ParseFrom failed!");
          return false;
        }

        boolean isDataValid = false;
        // As in the full reply, room type 9001 skips the anchor uin check.
        if (roomType == 9001) {
          isDataValid = vipRankProtocal != null &&
              vipRankProtocal.user_vip_infos.get() != null;
        } else {
          isDataValid = vipRankProtocal != null &&
              vipRankProtocal.anchor_uin.get() == anchorUin &&
              vipRankProtocal.user_vip_infos.get() != null;
        }
        if (isDataValid) {
          for (int i = 0; i < vipRankProtocal.user_vip_infos.size(); i++) {
            RankDataItem info = new RankDataItem();
            // Pushed entries carry no client type, so it stays 0 and queryHeadLogo sends 0 for
            // them.
            info.uin = vipRankProtocal.user_vip_infos.get(i).user_uin.get();
            info.name = vipRankProtocal.user_vip_infos.get(i).qt_name.get();
            info.score = vipRankProtocal.user_vip_infos.get(i).con_num.get();
            rankItems.add(info);
          }
        }
      }

    } catch (IOException e) {
      LogUtil.printStackTrace(e);
      LogUtil.warn("AnchorContributionRank", "onBroadcastRankUpdate read failed!");
      return false;
    }

    // An empty snapshot (rejected data) takes the else branch below. That
    // branch empties the list and sends UPDATE_LIST with no entries.
    final List<RankDataItem> snapshot = new ArrayList<RankDataItem>(rankItems);

    ThreadCenter.post(this, new Runnable() {
      @Override
      public void run() {
        // A non-empty list counts as new on the first load; otherwise markNewEntries decides, and
        // it also sets the inRank flags read after the logo lookup.
        boolean newInTop5 = snapshot != null && snapshot.size() > 0
            && (firstLoad ? true : markNewEntries(snapshot));
        if (newInTop5) {
          if (fetchingLogo) { // 如果正在拉取头像则等待完成。。。
            if (pendingRankList != null) {
              pendingRankList.clear();
            }
            pendingRankList = new ArrayList<RankDataItem>(snapshot);
          } else {
            if (rankList != null) {
              rankList.clear();
            }
            rankList = new ArrayList<RankDataItem>(snapshot);
            queryHeadLogo();
          }
        } else {
          // Nothing new: logos are carried over by uin from the old entries, so the list is sent
          // at once without a lookup. rankList is non-empty here whenever snapshot is, since
          // markNewEntries returns true for an empty old list.
          for (RankDataItem info : snapshot) { // 转移头像url
            for (RankDataItem oldinfo : rankList) {
              if (info.uin == oldinfo.uin) {
                info.headLogo = oldinfo.headLogo;
                info.headLogoLarge = oldinfo.headLogoLarge;
              }
            }
          }
          if (rankList != null) {
            rankList.clear();
          }
          rankList = new ArrayList<RankDataItem>(snapshot);
          notifyObservers(EventType.UPDATE_LIST, new ArrayList<RankDataItem>(rankList));
        }
        firstLoad = false;
        // Clearing is harmless because rankList and pendingRankList hold copies of snapshot.
        snapshot.clear();
      }
    });

    return true;
  }

  /**
   * Asks user_service for the two logo fields of every entry in rankList, passing the room id and
   * each entry's client type in list order. Nothing is sent and fetchingLogo is left unchanged
   * when the service is missing or the list is null or empty. A failed or empty reply still
   * reaches onUserInfoReceived, as null.
   */
  private void queryHeadLogo() {
    LogUtil.debug("AnchorContributionRank", "queryRankListHeadLogo");

    // 请求获取头像
    final UserProfile userProfile = (UserProfile) ProtocolContext.getInstance()
        .getService("user_service");
    if (userProfile != null && rankList != null && rankList.size() > 0) {
      long[] uins = new long[rankList.size()];
      List<Integer> clientTypes = new ArrayList<>(rankList.size());
      for (int i = 0; i < rankList.size(); i++) {
        uins[i] = rankList.get(i).uin;
        clientTypes.add(i, rankList.get(i).clientType);
      }
      fetchingLogo = true;
      List<Integer> needFields = new ArrayList<Integer>();
      needFields.add(5); // 小头像
      needFields.add(8); // 大头像
      UserInformationHelper.queryUserInfo(needFields, new UserInformationHelper.UserInfoListener() {
        @Override
        public void onUserInfoResult(int errorCode, List<User> userList) {
          LogUtil.debug("AnchorContributionRank", "onGetUserInfo");
          if (errorCode == 0 && userList != null) {
            onUserInfoReceived(userList);
          } else {
            onUserInfoReceived(null);
          }
        }
      }, roomId, clientTypes, uins);
    }
  }

  /**
   * Ends the lookup and fills logos into rankList entries matched by uin. Observers are notified
   * only if at least one entry got a logo; then any list that arrived meanwhile is swapped in.
   */
  private void onUserInfoReceived(List<User> userList) {
    fetchingLogo = false;
    List<RankDataItem> topList = rankList;
    boolean updated = false;
    if (!CollectionUtils.isEmpty(userList) && topList != null) { // 成功
      for (User user : userList) { // update rank list with headlogo
        for (AnchorContributionRank.RankDataItem item : topList) {
          if (user.getUin() == item.uin) {
            item.headLogo = user.getHeadLogo();
            item.headLogoLarge = user.getHeadUrl();
            updated = true;
            break;
          }
        }
      }
    }
    // Example: an old list of A and B, then a push of B 90, A 80 and C 10, marks C as new and B as
    // the new top, so observers get IN_RANK with B and C. A list with no marks, as on a first
    // load, gets UPDATE_LIST 1.5 seconds later.
    if (updated) {
      List<RankDataItem> inlist = new ArrayList<RankDataItem>();
      for (RankDataItem ritem : topList) {
        if (ritem.inRank) {
          inlist.add(ritem);
        }
      }
      if (inlist.size() <= 0) {
        // The copy keeps the delayed task's list fixed even if rankList is replaced within the 1.5
        // seconds.
        final List<RankDataItem> snapshot = new ArrayList<RankDataItem>(topList);
        ThreadCenter.postDelayed(this, new Runnable() {
          @Override
          public void run() {
            notifyObservers(EventType.UPDATE_LIST, snapshot);
          }
        }, 1500); // 延迟 1.5s 再更新整个榜单
      } else {
        notifyObservers(EventType.IN_RANK, inlist);
      }
    }
    // The pending list becomes current and its logos are looked up 2 seconds later. fetchingLogo
    // is already false, so a list arriving during that delay replaces rankList directly and starts
    // its own lookup.
    if (pendingRankList != null && pendingRankList != rankList) {
      if (rankList != null) {
        rankList.clear();
      }
      rankList = new ArrayList<RankDataItem>(pendingRankList);
      // Cleared and dropped so the same list is not swapped in again.
      if (pendingRankList != null) {
        pendingRankList.clear();
        pendingRankList = null;
      }
      ThreadCenter.postDelayed(this, logoRefreshTask, 2000);
    }
  }

  /**
   * Each observer gets the same list; every caller passes a copy or snapshot, never rankList
   * itself.
   */
  private void notifyObservers(EventType event, List<RankDataItem> list) {
    if (observers != null) {
      for (IRankObserver ob : observers.getObservers()) {
        ob.onRankUpdate(event, list);
      }
    }
  }

  /**
   * Runs queryHeadLogo again for a list swapped in from pendingRankList.
   */
  private Runnable logoRefreshTask = new Runnable() {
    @Override
    public void run() {
      queryHeadLogo();
    }
  };

  /**
   * Sorts newList by score and flags each entry whose uin is absent from rankList, plus the new
   * top entry when its uin differs from the old top. With no old list, every entry is flagged.
   * Returns whether anything was flagged.
   */
  private boolean markNewEntries(List<RankDataItem> newList) {
    boolean newTop5 = false;
    if (newList != null && newList.size() != 0) {
      if (rankList != null && rankList.size() != 0) {
        Collections.sort(newList, new Comparator() {
          @Override
          public int compare(Object o1, Object o2) {
            return compareItems((RankDataItem) o1, (RankDataItem) o2);
          }

          public int compareItems(RankDataItem o1, RankDataItem o2) {
            return o2.score - o1.score;
          }
        });
        for (RankDataItem item : newList) {
          boolean found = false;
          for (RankDataItem oldItem : rankList) {
            if (item.uin == oldItem.uin) {
              found = true;
              break;
            }
          }
          if (!found) {
            item.inRank = true;
            newTop5 = true;
          }
        }
        if(newList.size() > 0 && newList.get(0).uin != rankList.get(0).uin){
          newList.get(0).inRank = true;
          newTop5 = true;
        }
      } else {
        for (RankDataItem item : newList) {
          item.inRank = true;
        }
        newTop5 = newList.size() > 0;
      }
    }
    return newTop5;
  }

  /**
   * Room type 9001 makes replies and pushes skip the anchor uin check; the value is read as each
   * one is parsed.
   */
  public void setRoomType(int type) {
    roomType = type;
  }
}
