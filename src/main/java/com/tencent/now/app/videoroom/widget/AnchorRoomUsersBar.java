/*
 * Shows a horizontal strip of avatars for a live room, with contribution-rank holders first and
 * ordinary viewers after them, and reports the top list and a viewer count to a listener. init
 * gives an inner adapter a fresh AnchorContributionRank and starts a rank query. Each rank push
 * moves ranked viewers out of the viewer list into a side list and rebuilds the top list. Join and
 * quit callbacks queue one entry per user in pendingUpdates and schedule a single delayed batch,
 * which edits the adapter, loads profiles for new entries and reports the count. release cancels
 * keyed posts and drops the adapter and room context.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.room.AnchorContributionRank;
import com.tencent.hy.module.room.OnRoomInfoListener;
import com.tencent.now.R;
import com.tencent.now.app.common.widget.HListView.HListView;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间上方头像控件
 */
public class AnchorRoomUsersBar extends HListView implements ThreadCenter.HandlerKeyable {
  private UsersAdapter adapter;
  private RoomContext roomContext;
  private OnRoomUsersBarNotifer notifier;

  private long lastRequestTime = 0;

  /**
   * Set while a batch is scheduled, so later events within the delay only queue their entry
   * instead of posting updateRunnable again; updateRunnable clears it after applying the batch.
   */
  public boolean updatePending = false;
  /**
   * Both event paths remove a user's earlier entry before adding a new one, so they keep at most
   * one entry per uin and only that user's latest join or quit is applied.
   */
  public List<UsersUpdateInfo> pendingUpdates = new ArrayList<UsersUpdateInfo>();

  /**
   * Applies the queued entries in order: a join adds the user, a quit drops the user from both the
   * recent list and the viewer list. Only joins that landed within the first 20 viewers have their
   * profiles loaded. While adapter is null, for example after release, nothing runs and neither
   * the queue nor updatePending is reset.
   */
  public Runnable updateRunnable = new Runnable() {
    @Override
    public void run() {
      if (adapter != null) {
        boolean updated = false;
        List<User> users = new ArrayList<User>();
        int count = 0;
        for (UsersUpdateInfo info : pendingUpdates) {
          if (UsersUpdateInfo.ENTER_ROOM == info.type) {
            if (adapter.addUser(info.user, false)) {
              users.add(info.user);
              updated = true;
            }
          } else if (UsersUpdateInfo.EXIT_ROOM == info.type) {
            adapter.removeFromRecent(info.user);
            if (adapter.removeUser(info.user)) {
              updated = true;
            }
          }
          // Overwritten on every entry, so the reported figure is the one carried by the last
          // entry processed.
          count = info.count;
        }

        if (updated && roomContext != null && users.size() > 0) {
          long[] uins = new long[users.size()];
          for (int i = 0; i < users.size(); i++) {
            uins[i] = users.get(i).getUin();
          }
          adapter.loadUsers(uins);
        }

        if (pendingUpdates.size() > 0) {
          adapter.notifyDataSetChanged();
        }

        if (notifier != null && pendingUpdates.size() > 0) {
          // getCount here is the bar's own. A bar holding 9 or fewer items reports its item count,
          // otherwise the online figure from the events: with online = 15 the entry holds 14, so a
          // 12-item bar reports 14 and a 5-item bar reports 5.
          notifier.onUserCountChanged((getCount() > 9) ? count : getCount());
        }

        pendingUpdates.clear();
        updatePending = false;
      }
    }

  };

  /**
   * One queued join or quit; count is online minus one, floored at 0, so online = 1 and online = 0
   * both give 0.
   */
  public class UsersUpdateInfo {
    public static final int ENTER_ROOM = 1;
    public static final int EXIT_ROOM = 2;

    public int type;
    public User user;
    public int count = 0;
  }

  /**
   * Stacks two lists into one sequence: positions below topUsers.size() are rank holders, the rest
   * are viewers. recentUsers is never displayed; it keeps ranked viewers so that each rank push
   * can return them to the viewer list.
   */
  private class UsersAdapter extends BaseAdapter implements AnchorContributionRank.IRankObserver {
    private DisplayImageOptions displayOptions;
    private List<User> topUsers = new ArrayList<User>();
    private List<User> users = new ArrayList<User>();
    private List<User> recentUsers = new ArrayList<User>();

    @Override
    public int getCount() {
      return topUsers.size() + users.size();
    }

    @Override
    public Object getItem(int position) {
      User user = null;
      if (position < topUsers.size()) {
        user = topUsers.get(position);
      } else if (position < (topUsers.size() + users.size())) {
        int i = position - topUsers.size();
        user = users.get(i);
      }
      return user;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      CircleImageView headImg = null;
      if (convertView == null) {
        convertView = LayoutInflater.from(AnchorRoomUsersBar.this.getContext())
            .inflate(R.layout.live_room_users_item, null, false);
        headImg = (CircleImageView) convertView.findViewById(R.id.header);
        headImg.setBorderWidth(getContext().getResources()
            .getDimensionPixelSize(R.dimen.head_border_width));
        viewCount++;
      } else {
        headImg = (CircleImageView) convertView.findViewById(R.id.header);
      }

      View rankSign = convertView.findViewById(R.id.rank_flag);
      // Hidden first, then shown again only for the first five ranked positions.
      rankSign.setVisibility(View.GONE);

      User user = null;
      // Ranks 1 to 3 get their own border colour and badge, ranks 4 and 5 get a badge with no
      // border, and lower ranks and all viewers get neither.
      if (position < topUsers.size()) {
        user = topUsers.get(position);
        headImg.setBorderWidth(getContext().getResources()
            .getDimensionPixelSize(R.dimen.head_border_width));
        if (0 == position) {
          headImg.setBorderColor(0xffffca02);
          rankSign.setVisibility(View.VISIBLE);
          rankSign.setBackground(getResources().getDrawable(R.drawable.top1));
        } else if (1 == position) {
          headImg.setBorderColor(0xffdadbdb);
          rankSign.setVisibility(View.VISIBLE);
          rankSign.setBackground(getResources().getDrawable(R.drawable.top2));
        } else if (2 == position) {
          headImg.setBorderColor(0xffe7a237);
          rankSign.setVisibility(View.VISIBLE);
          rankSign.setBackground(getResources().getDrawable(R.drawable.top3));
        } else if (3 == position) {
          headImg.setBorderWidth(0);
          rankSign.setVisibility(View.VISIBLE);
          rankSign.setBackground(getResources().getDrawable(R.drawable.top4));
        } else if (4 == position) {
          headImg.setBorderWidth(0);
          rankSign.setVisibility(View.VISIBLE);
          rankSign.setBackground(getResources().getDrawable(R.drawable.top5));
        } else {
          rankSign.setVisibility(View.GONE);
          headImg.setBorderWidth(0);
        }
      } else if (position < (topUsers.size() + users.size())) {
        rankSign.setVisibility(View.GONE);
        headImg.setBorderWidth(0);
        int i = position - topUsers.size();
        user = users.get(i);
      }

      if (user != null) {
        // The image URL is taken from the user itself, else from the room context's copy of the
        // user, else built from the head logo at size 80 by UrlConfig.
        String url = user.getHeadUrl();
        if (TextUtils.isEmpty(url) && roomContext != null) {
          User contextUser = roomContext.getUserOrQuery(null, user.getUin());
          if (contextUser != null) {
            url = contextUser.getHeadUrl();
          }
        }

        String large = user.getHeadLogo();
        if (TextUtils.isEmpty(large) && roomContext != null) {
          User contextUser = roomContext.getUserOrQuery(null, user.getUin());
          if (contextUser != null) {
            large = contextUser.getHeadLogo();
          }
        }

        if (TextUtils.isEmpty(url)) {
          url = UrlConfig.getHeadImageUrl(large, 80);
        }

        if (!TextUtils.isEmpty(url)) {
          // The placeholder is set only when the row's tagged URL differs, ignoring case, from the
          // new one. Rebinding the same user therefore does not flash the default image before the
          // loader fills it.
          Object tag = headImg.getTag(R.id.header_url);
          if (null == tag) {
            headImg.setImageResource(R.drawable.default_head_img);
          } else {
            if (((String) tag).compareToIgnoreCase(url) != 0) {
              headImg.setImageResource(R.drawable.default_head_img);
            }
          }
          headImg.setTag(R.id.header_url, url);
        }

        // Also reached with an empty URL; the display options map an empty URI to the default
        // image.
        ImageLoader.getInstance().displayImage(url, headImg, buildDisplayOptions(R.drawable.default_head_img));
      } else {
        headImg.setImageResource(R.drawable.default_head_img);
      }

      return convertView;
    }

    /**
     * Merges a batch into the viewer list, skipping the anchor and any uin already in a copy of
     * the list taken before the loop. It returns at once if the list exceeds 1000 or the batch is
     * empty. With atBegin on an empty list, [A, B, C] becomes [C, B, A]: A is appended, then B and
     * C each go to index 0. Profiles are requested only for users added while the list held 20 or
     * fewer.
     */
    public void addUsers(List<User> users, boolean atBegin) {
      if ((this.users.size() > 1000) || (users.size() == 0)) {
        return;
      }

      int oldsize = this.users.size();

      // At most 20 slots are needed, since only additions that leave the list at 20 or fewer are
      // recorded below.
      int count = (users.size() < 20) ? users.size() : 20;
      long[] uins = new long[count];

      int i = 0;
      List<User> tempUsers = new ArrayList<User>(this.users);

      for (User user : users) {
        if (roomContext != null && roomContext.getAnchorId() == user.getUin()) {
          continue;
        }
        boolean exist = false;
        for (User tempUser : tempUsers) {
          if (user.getUin() == tempUser.getUin()) {
            exist = true;
            break;
          }
        }
        if (!exist) {
          if (this.users.size() > 0 && atBegin) {
            this.users.add(0, user);
          } else {
            this.users.add(user);
          }
          if (this.users.size() <= 20) {
            uins[i++] = user.getUin();
          }
        }
      }

      if (i > 0) {
        AnchorRoomUsersBar.this.setSelection(0);
        if (roomContext != null) {
          // Profiles the room context can return now are applied immediately through refreshUsers.
          List<User> info = roomContext.getUsersOrQuery(roomContextListener, uins);
          if (info != null && info.size() > 0) {
            refreshUsers(info);
          }
        }
      }

      // Redraws only if the list length changed.
      if (oldsize != this.users.size()) {
        notifyDataSetChanged();
      }
    }

    /**
     * Adds one viewer unless the list exceeds 1000, or the user is null, is the anchor or is
     * already listed. A user on the contribution rank is kept out of the list, given the rank's
     * head images and put in recentUsers. Returns true only for a new user within the first 20
     * viewers, which is what makes updateRunnable load that profile; becoming the 21st viewer
     * returns false.
     */
    public boolean addUser(User user, boolean loadnow) {
      if (this.users.size() > 1000 || user == null) {
        return false;
      }

      if (roomContext != null && roomContext.getAnchorId() == user.getUin()) {
        return false;
      }

      if (null != contributionRank && contributionRank.containsUin(user.getUin())) {
        user.setHeadLogo(contributionRank.getHeadLogo(user.getUin()));
        user.setHeadUrl(contributionRank.getHeadLogoLarge(user.getUin()));
        addToRecent(user);
        return false;
      }

      boolean exist = false;
      for (User temp : users) {
        if (roomContext != null && roomContext.getAnchorId() == temp.getUin()) {
          continue;
        }
        if (temp.getUin() == user.getUin()) {
          exist = true;
          break;
        }
      }

      if (!exist) {
        users.add(user);
        if (roomContext != null && loadnow) {
          loadUsers(user.getUin());
        }
        return (users.size() <= 20);
      }

      return false;
    }

    /**
     * Returns false without searching if the user is on the contribution rank. Otherwise it
     * removes the first entry with the same uin, matching by uin rather than by object, and
     * reports whether one was found.
     */
    public boolean removeUser(User user) {
      boolean removed = false;

      if (null != contributionRank && contributionRank.containsUin(user.getUin())) {
        return false;
      }

      User tempUser = null;
      for (User temp : this.users) {
        if (temp.getUin() == user.getUin()) {
          tempUser = temp;
          break;
        }
      }
      if (tempUser != null) {
        this.users.remove(tempUser);
        removed = true;
      }

      return removed;
    }

    /**
     * Deduplicates by uin, so repeated rank pushes do not pile up copies.
     */
    public void addToRecent(User user) {
      boolean exist = false;
      for (User temp : this.recentUsers) {
        if (temp.getUin() == user.getUin()) {
          exist = true;
          break;
        }
      }
      if (!exist) {
        this.recentUsers.add(user);
      }
    }

    /**
     * Runs for every quit, so a ranked viewer who left is not restored to the viewer list by the
     * next rank push.
     */
    public void removeFromRecent(User user) {
      if (user == null || recentUsers == null) {
        return;
      }

      User tempUser = null;
      for (User temp : this.recentUsers) {
        if (temp.getUin() == user.getUin()) {
          tempUser = temp;
          break;
        }
      }
      if (tempUser != null) {
        this.recentUsers.remove(tempUser);
      }
    }

    public void loadUsers(long... uins) {
      if (roomContext != null) {
        List<User> info = roomContext.getUsersOrQuery(roomContextListener, uins);
        if (info != null && info.size() > 0) {
          refreshUsers(info);
        }
      }
    }

    /**
     * Copies head URL and logo from fresh profiles into matching viewer entries; topUsers is not
     * touched.
     */
    public void refreshUsers(List<User> users) {
      boolean updateUI = false;

      // Only a refreshed user whose list position is between first and last triggers a redraw.
      int first = AnchorRoomUsersBar.this.getFirstVisiblePosition();
      int last = AnchorRoomUsersBar.this.getLastVisiblePosition();
      int index = -1;

      for (User user : users) {
        if (TextUtils.isEmpty(user.getHeadLogo()) && TextUtils.isEmpty(user.getHeadUrl())) {
          first = AnchorRoomUsersBar.this.getFirstVisiblePosition();
        }
        for (User temp : this.users) {
          if (user.getUin() != temp.getUin()) {
            continue;
          }
          temp.setHeadUrl(user.getHeadUrl());
          temp.setHeadLogo(user.getHeadLogo());
          // Converts a viewer index to a list position: with 3 top users, viewer index 2 is
          // position 5.
          index = topUsers.size() + this.users.indexOf(temp);
          if (first <= index && index <= last) {
            updateUI = true;
          }
          break;
        }
      }

      if (updateUI) {
        notifyDataSetChanged();
      }
    }

    private RoomContext.OnRoomContextListener roomContextListener;

    /**
     * Built once and cached, so later calls ignore their defaultImg; RGB_565 stores 2 bytes per
     * pixel instead of the 4 of ARGB_8888.
     */
    private DisplayImageOptions buildDisplayOptions(int defaultImg) {
      if (this.displayOptions == null) {
        this.displayOptions =
            new DisplayImageOptions.Builder().showImageForEmptyUri(defaultImg).showImageOnFail(defaultImg)

                .cacheInMemory(true)

                .cacheOnDisk(true)

                .bitmapConfig(Bitmap.Config.RGB_565).build();
      }
      return this.displayOptions;
    }

    private int viewCount;
    /**
     * Assigned by init and shared with the room context; null before init.
     */
    private AnchorContributionRank contributionRank;

    /**
     * Work runs in a posted runnable. It first returns every recent ranked viewer to the front of
     * the viewer list, then moves anyone still on the rank back to recentUsers, so a viewer who
     * dropped off the rank reappears among viewers. The top list is then rebuilt from the rank
     * without the anchor, and each entry is registered with the room context.
     */
    @Override
    public void onRankUpdate(AnchorContributionRank.EventType mEvType,
        List<com.tencent.hy.module.room.AnchorContributionRank.RankDataItem> top5Rank) {
      ThreadCenter.post(new Runnable() {
        @Override
        public void run() {
          if (null != contributionRank) {
            addUsers(recentUsers, true);

            // Walks backwards so that each removal cannot shift an index that has not been visited
            // yet.
            for (int i = users.size() - 1; i >= 0; i--) {
              if (contributionRank.containsUin(users.get(i).getUin())) {
                users.get(i).setHeadLogo(contributionRank.getHeadLogo(users.get(i).getUin()));
                users.get(i).setHeadUrl(contributionRank.getHeadLogoLarge(users.get(i).getUin()));
                addToRecent(users.get(i));
                users.remove(users.get(i));
              }
            }

            topUsers.clear();
            for (AnchorContributionRank.RankDataItem item : contributionRank.getTopRankList()) {
              if (roomContext != null && roomContext.getAnchorId() == item.uin) {
                continue;
              }
              User user = new User();
              user.setUin(item.uin);
              user.setNickName(item.name);
              user.setHeadLogo(item.headLogo);
              topUsers.add(user);

              if (roomContext != null) {
                roomContext.addUser(user);
              }
            }
            if (roomContext != null && notifier != null) {
              notifier.onTopUsersChanged(topUsers);
            }

            notifyDataSetChanged();

            // Reports only for 9 or fewer items, the same cutoff updateRunnable uses; larger
            // counts come only from join and quit events.
            if (notifier != null && getCount() >= 0 && getCount() <= 9) {
              notifier.onUserCountChanged(getCount());
            }
          }
        }
      });
    }
  }

  /**
   * Shows the room's contribution rank: the rank of the room's anchor is queried now and kept up
   * by its push.
   */
  public void init(RoomContext roomContext) {
    // Must run before any event handling: join events are dropped and updateRunnable does nothing
    // while adapter is null.
    this.roomContext = roomContext;
    adapter = new UsersAdapter();
    setAdapter(adapter);
    adapter.contributionRank = new AnchorContributionRank();
    adapter.contributionRank.setRoomType(roomContext.roomType);
    // Registering the adapter is what drives onRankUpdate; the same rank object is handed to the
    // room context so both see one rank.
    adapter.contributionRank.addObserver(adapter);
    roomContext.contributionRank = adapter.contributionRank;
    adapter.contributionRank.queryRankInfo(roomContext.getAnchorId(), roomContext.getMainRoomId(),
        roomContext.getSubRoomId());
  }

  public void release() {
    // Removes what was posted with this bar as key, which includes a scheduled updateRunnable.
    ThreadCenter.clear(this);
    if (adapter != null) {
      // A second release finds adapter null and skips this, but roomContext is still cleared.
      adapter.contributionRank.destroy();
      adapter = null;
    }
    roomContext = null;
  }

  public void setNotifer(OnRoomUsersBarNotifer notifer) {
    this.notifier = notifer;
  }

  public static interface OnRoomUsersBarNotifer {
    public void onTopUsersChanged(List<User> vips);

    public void onUserCountChanged(int count);
  }

  /**
   * Turns join and quit pushes for other users into queued batch entries; events flagged myself
   * are ignored.
   */
  private OnRoomInfoListener roomInfoListener = new OnRoomInfoListener() {
    @Override
    public void onUserJoinRoomEvent(final int online,
        final int income,
        final User user,
        final boolean myself) {
      if (!myself) {
        ThreadCenter.post(new Runnable() {
          @Override
          public void run() {
            // Also skips the signed-in account's uin, and skips everything before init or after
            // release.
            if (adapter != null && user != null && user.getUin() != Account.getUin()) {
              for (UsersUpdateInfo info : pendingUpdates) {
                if (info.user.getUin() == user.getUin()) {
                  // Breaking right after remove keeps the for-each from continuing over a modified
                  // list, which would throw ConcurrentModificationException.
                  pendingUpdates.remove(info);
                  break;
                }
              }

              UsersUpdateInfo info = new UsersUpdateInfo();
              info.type = UsersUpdateInfo.ENTER_ROOM;
              info.user = user;
              info.count = (online > 0) ? (online - 1) : 0;
              pendingUpdates.add(info);

              if (!updatePending && pendingUpdates.size() > 0) {
                updatePending = true;
                // The first event after a batch schedules one run 1000 ms later; events arriving
                // before then join that same batch.
                ThreadCenter.postDelayed(AnchorRoomUsersBar.this, updateRunnable, 1000);
              }
            }
          }
        });
      }
    }

    @Override
    public void onUserQuitRoomEvent(final int online,
        final int income,
        final User user,
        final boolean myself) {
      if (!myself) {
        ThreadCenter.post(new Runnable() {
          @Override
          public void run() {
            for (UsersUpdateInfo info : pendingUpdates) {
              if (info.user.getUin() == user.getUin()) {
                pendingUpdates.remove(info);
                break;
              }
            }

            UsersUpdateInfo info = new UsersUpdateInfo();
            info.type = UsersUpdateInfo.EXIT_ROOM;
            info.user = user;
            info.count = (online > 0) ? (online - 1) : 0;
            pendingUpdates.add(info);

            if (pendingUpdates.size() > 0) {
              UsersUpdateInfo last = pendingUpdates.get(pendingUpdates.size() - 1);
              last.count = (online > 0) ? (online - 1) : 0;
            }

            if (!updatePending && pendingUpdates.size() > 0) {
              updatePending = true;
              ThreadCenter.postDelayed(AnchorRoomUsersBar.this, updateRunnable, 1000);
            }
          }
        });
      }
    }

    @Override
    public void onUserChangeEvent(int op, long newCount, long income, List<User> users) {
    }

    @Override
    public void onRoomStateChanged(int state) {
    }

    @Override
    public void onRoomInfoUpdate(int op, int code, long onlineCount, boolean needCopy,
        List<User> block, int blueV) {
    }
  };

  public AnchorRoomUsersBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AnchorRoomUsersBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnchorRoomUsersBar(Context context) {
    super(context);
  }
}
