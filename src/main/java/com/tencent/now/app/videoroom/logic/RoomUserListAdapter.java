/*
 * Backs a list of room users shown as round head images, built from three lists in display order:
 * administrators, then ranked users, then ordinary users. getCount, getItem and getView all map a
 * position through the same offsets. addUser, setUserList and setRankList keep a user out of the
 * ordinary list once that user is ranked. In rooms of type 3001, users the RoomContext reports as
 * game-room users go into a bounded cache instead, and refreshGameRoomUsers sorts them again. Only
 * refreshGameRoomUsers calls notifyDataSetChanged, so callers of the other mutators must notify
 * the adapter themselves.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.ArraySetList;
import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.thread.ParamRunnable;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.room.GameRoomUserInfo;
import com.tencent.now.widget.CircleImageView;
import com.tencent.room.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间用户列表adapter
 */
public class RoomUserListAdapter extends BaseAdapter {

    protected Context context;
    /**
     * addUser inserts only while userList holds no more than this many entries.
     */
    protected final int maxUserCount = 1000;
    /**
     * Capacity of cachedUserList; when it is full, cacheGameRoomUser evicts the oldest entry at
     * index 0 before adding.
     */
    protected final int maxCachedUsers = 30;
    /**
     * Gates the background purge of old disk-cache files in getView.
     */
    protected final boolean enabled = true;
    protected RoomContext roomContext;
    /**
     * Incremented each time getView inflates a new row view.
     */
    protected int viewCreateCount = 0;
    /**
     * Ordinary users, displayed after admList and rankList.
     */
    protected List<User> userList = new ArraySetList<>();
    /**
     * Filled only by setRankList, which stops at five entries; those five map to the top1 to top5
     * badges in getView.
     */
    protected ArrayList<User> rankList = new ArrayList<>();
    /**
     * Displayed first; filled only by setAdmList.
     */
    protected ArrayList<User> admList = new ArrayList<>();
    /**
     * Holds the listener created for the most recent head-image load in getView; each new load
     * replaces it.
     */
    private ImageLoadingListener imageLoadingListener = null;
    /**
     * Game-room users in type 3001 rooms that are kept out of userList and rankList until
     * refreshGameRoomUsers sorts them again.
     */
    private List<User> cachedUserList = new ArraySetList<>();
    protected DisplayImageOptions displayOptions = null;

    /**
     * The default head drawable is shown by the image loader both for an empty uri and when a load
     * fails.
     */
    public RoomUserListAdapter(RoomContext roomContext, Context context) {
        this.roomContext = roomContext;
        this.context = context;
        // 默认显示图片
        displayOptions = createDisplayOptions(R.drawable.default_head_img);
    }

    /**
     * Only clears the adapter's own reference; any load already started was handed the listener as
     * an argument.
     */
    public void clearImageLoadingListener() {
        if (imageLoadingListener != null) {
            imageLoadingListener = null;
        }
    }

    @Override
    public int getCount() {
        // Admins, ranks and ordinary users are counted together because getView renders all three
        // in one list.
        return admList.size() + rankList.size() + userList.size();
    }

    /**
     * Counts ranked and ordinary users only; administrators are excluded.
     */
    public int getUserCount() {
        LogUtil.info("RoomUserListAdapter", " ms=" + rankList.size() + " mu=" + userList.size());
        return rankList.size() + userList.size();
    }

    @Override
    public Object getItem(int position) {

        User user = null;
        if (position < admList.size()) {
            user = admList.get(position);
        } else if (position < admList.size() + rankList.size()) {
            user = rankList.get(position - admList.size());
        } else if (position < admList.size() + rankList.size() + userList.size()) {
            user = userList.get(position - rankList.size() - admList.size());
        }

        return user;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        LogUtil.debug("RoomUserListAdapter", "getView:pos=" + pos +
                                         ",convertView=" + convertView +
                                         ",mAdmList.size()=" + admList.size() +
                                         ",mRankList.size()=" + rankList.size() +
                                         ",mUserList.size()=" + userList.size());

        // Row views are inflated and wired up only once; reused views carry their ViewHolder in
        // the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.live_room_users_item, null, false);

            final ViewHolder holder = new ViewHolder();

            holder.headImage = convertView.findViewById(R.id.header);

            Resources resources = context.getResources();
            // The border width set at creation is restored again in the rank branch, because other
            // rows set it to 0 on the same recycled view.
            holder.headImage.setBorderWidth(resources.getDimensionPixelSize(R.dimen.head_border_width));

            holder.rankFlag = convertView.findViewById(R.id.rank_flag);

            holder.admFlag = convertView.findViewById(R.id.adm_flag);

            holder.admVoiceAnim = convertView.findViewById(R.id.adm_voice_anim);

            // The looping voice animation starts hidden at progress 0; the listener below makes it
            // visible when playback starts.
            holder.admVoiceAnim.setImageAssetsFolder("apng/");
            holder.admVoiceAnim.setAnimation("data_small.json");
            holder.admVoiceAnim.setProgress(0);
            holder.admVoiceAnim.setVisibility(View.GONE);
            holder.admVoiceAnim.loop(true);

            holder.admVoiceAnim.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (holder.admVoiceAnim != null) {
                        holder.admVoiceAnim.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {}
            });

            convertView.setTag(holder);
            viewCreateCount++;
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        User user = null;

        // The admin flag and voice animation are changed only when the user's isAdmin is true.
        if (pos < admList.size()) {
            user = admList.get(pos);

            if (user.isAdmin) {
                holder.rankFlag.setVisibility(View.INVISIBLE);
                holder.admFlag.setVisibility(View.VISIBLE);

                // A speaking admin plays the looping animation; otherwise it is cancelled and
                // hidden.
                if (user.isSpeaking) { // 显示音浪
                    holder.admVoiceAnim.setVisibility(View.VISIBLE);
                    holder.admVoiceAnim.playAnimation();
                } else {
                    holder.admVoiceAnim.cancelAnimation();
                    holder.admVoiceAnim.setVisibility(View.INVISIBLE);
                }
            }

        } else if (pos < admList.size() + rankList.size()) {

            // Admin decorations are cleared because this row may have been an admin row before.
            holder.admFlag.setVisibility(View.INVISIBLE);
            holder.admVoiceAnim.cancelAnimation();
            holder.admVoiceAnim.setVisibility(View.INVISIBLE);

            user = rankList.get(pos - admList.size());

            // Restores the border, since a ranked 4th or 5th place or an ordinary row may have
            // zeroed it on this recycled view.
            holder.headImage.setBorderWidth(
                    context.getResources().getDimensionPixelSize(R.dimen.head_border_width));


            // The offset from admList.size() gives the rank. With 2 admins, pos 2 gets top1, pos 3
            // top2, pos 4 top3, and pos 5 and 6 get top4 and top5 with no border.
            if (0 + admList.size() == pos) {

                // Room type 9001 uses one border colour for all top-three users, while other rooms
                // use a separate colour for each place.
                if (roomContext != null && roomContext.roomType == 9001) {
                    holder.headImage.setBorderColor(0xff77ffc1);
                } else {
                    holder.headImage.setBorderColor(0xffffca02);
                }

                holder.rankFlag.setVisibility(View.VISIBLE);
                holder.rankFlag.setBackground(context.getResources().getDrawable(R.drawable.top1));

            } else if (1 + admList.size() == pos) {

                if (roomContext != null && roomContext.roomType == 9001) {
                    holder.headImage.setBorderColor(0xff77ffc1);
                } else {
                    holder.headImage.setBorderColor(0xffdadbdb);
                }

                holder.rankFlag.setVisibility(View.VISIBLE);
                holder.rankFlag.setBackground(context.getResources().getDrawable(R.drawable.top2));

            } else if (2 + admList.size() == pos) {

                if (roomContext != null && roomContext.roomType == 9001) {
                    holder.headImage.setBorderColor(0xff77ffc1);
                } else {
                    holder.headImage.setBorderColor(0xffe7a237);
                }

                holder.rankFlag.setVisibility(View.VISIBLE);
                holder.rankFlag.setBackground(context.getResources().getDrawable(R.drawable.top3));

            } else if (3 + admList.size() == pos) {

                // Fourth and fifth places show only a badge, with no border.
                holder.headImage.setBorderWidth(0);
                holder.rankFlag.setVisibility(View.VISIBLE);
                holder.rankFlag.setBackground(context.getResources().getDrawable(R.drawable.top4));

            } else if (4 + admList.size() == pos) {

                holder.headImage.setBorderWidth(0);
                holder.rankFlag.setVisibility(View.VISIBLE);
                holder.rankFlag.setBackground(context.getResources().getDrawable(R.drawable.top5));

            } else {

                // Any later ranked position shows neither a badge nor a border.
                holder.rankFlag.setVisibility(View.INVISIBLE);
                holder.headImage.setBorderWidth(0);
            }
        } else if (pos < admList.size() + rankList.size() + userList.size()) {

            // Ordinary users get no decorations at all.
            holder.admFlag.setVisibility(View.INVISIBLE);
            holder.admVoiceAnim.cancelAnimation();
            holder.admVoiceAnim.setVisibility(View.INVISIBLE);

            holder.rankFlag.setVisibility(View.INVISIBLE);
            holder.headImage.setBorderWidth(0);

            user = userList.get(pos - rankList.size() - admList.size());
        }

        // Type 3001 rooms hide the badge and admin flag whatever the branch; GONE also removes the
        // space they take up.
        if (roomContext.roomType == 3001) {

            holder.rankFlag.setVisibility(View.GONE);
            holder.admFlag.setVisibility(View.GONE);
            holder.headImage.setBorderWidth(0);
        }

        // user stays null when pos is past the end of all three lists.
        if (user != null) {

            String url = user.getHeadUrl();
            // get header image url

            if (TextUtils.isEmpty(url)) {
                // Falls back to a URL derived from the head id at size 80, which matches the 80x80
                // target size used below.
                url = UrlConfig.getHeadImageUrl(user.getHeadId(), 80);
            }

            if (!TextUtils.isEmpty(url)) {

                // The header_url tag holds the last URL requested for this image view. The
                // case-insensitive comparison avoids reloading the same image when the row is
                // bound again.
                Object tmpObj = holder.headImage.getTag(R.id.header_url);
                boolean needLoad = (tmpObj == null) || (((String) tmpObj).compareToIgnoreCase(url) != 0);

                if (needLoad) { // need reload

                    // The URL is stored before loading, so the next bind sees it even while this
                    // load is still running.
                    holder.headImage.setTag(R.id.header_url, url); //save to tag

                    // delete old cache file if it longer than one minutes
                    if (enabled) {
                        // On a background thread, deletes this URL's disk-cache file if it was
                        // last modified more than 60,000 ms (30 * 2000) ago, so that an old head
                        // image gets fetched again.
                        final ParamRunnable<String> imgUrl = new ParamRunnable<String>() {
                            @Override
                            public void execute(String param) {
                                File imgFrmCache = DiskCacheUtils.findInCache(
                                        param, ImageLoader.getInstance().getDiskCache());
                                if (imgFrmCache != null
                                    && System.currentTimeMillis() - imgFrmCache.lastModified() > 30 * 2000) {
                                    // 删除图片
                                    DiskCacheUtils.removeFromCache(param, ImageLoader.getInstance().getDiskCache());
                                }
                            }
                        };
                        imgUrl.setParam(url);
                        ThreadCenter.postBackgroundTask(imgUrl);
                    }



                    // Only a failure acts: it puts the default head image back on this row's image
                    // view.
                    imageLoadingListener = new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {


                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            holder.headImage.setImageResource(R.drawable.default_head_img);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    };

                    // Loads into the image view at 80x80 with displayOptions and passes no
                    // progress listener.
                    ImageLoader.getInstance().displayImage(url, new ImageViewAware(holder.headImage), displayOptions, new ImageSize(80, 80), imageLoadingListener, null);
                }
            } else {
                holder.headImage.setImageResource(R.drawable.default_head_img);
                Log.e("RoomUserBar", "empty headimage url");
            }
        } else {
            holder.headImage.setImageResource(R.drawable.default_head_img);
            Log.e("RoomUserBar", "not find user!");
        }

        return convertView;
    }

    /**
     * Caches the four child views of a row so that getView avoids calling findViewById on reused
     * views.
     */
    public class ViewHolder {
        CircleImageView headImage;
        View rankFlag;
        View admFlag;
        LottieAnimationView admVoiceAnim;
    }

    /**
     * Each user goes through addUser(u), which inserts at the head, so [A, B, C] ends up ordered
     * C, B, A ahead of the existing users.
     */
    public void addUsers(List<User> users) {
        for (User u : users) {
            addUser(u);
        }
    }

    /**
     * Inserts only if user is non-null, userList is within maxUserCount, no ranked user has the
     * same uin, userList does not already contain the user, and cacheGameRoomUser does not divert
     * it. Returns true only when the user was inserted, at index 0 or at the end.
     */
    public boolean addUser(User user, boolean addToHead) {
        boolean success = false;
        if (user != null && userList.size() <= maxUserCount) {
            if (!containsUser(rankList, user)) {
                if (!userList.contains(user)) {

                    if (!cacheGameRoomUser(user)) {
                        userList.add(addToHead ? 0 : userList.size(), user);

                        success = true;
                    }
                }
            }
        }

        return success;
    }

    /** 3001类型房间中，游戏里的用户放入缓存列表，返回是否为此类用户 */
    private boolean cacheGameRoomUser(User user) {
        boolean cache = roomContext.roomType == 3001 && roomContext.getGameRoomUserValue(user.getUin()) != -1;

        if (cache) {
            if (!cachedUserList.contains(user)) {
                if (cachedUserList.size() >= maxCachedUsers) {

                    cachedUserList.remove(0);

                }
                cachedUserList.add(user);
            }
        }
        return cache;
    }

    /**
     * 新加用户点 直接添加到列表的上方
     */
    public boolean addUser(User user) {
        return addUser(user, true);
    }


    /**
     * Returns false only for null and true otherwise, even if the user was not in any list. The
     * rank check matches by uin, but the removals themselves use the lists' own equality.
     */
    public boolean removeUser(User user) {
        boolean rst = true;
        if (user == null) {
            rst = false;
        } else {

            if (containsUser(rankList, user)) {
                rankList.remove(user);
            }

            userList.remove(user);
            cachedUserList.remove(user);
        }

        return rst;
    }

    /**
     * Clears only userList, then appends in the given order through addUser. Ranked users and, in
     * type 3001 rooms, game-room users are filtered out on the way.
     */
    public void setUserList(List<User> userList) {
        this.userList.clear();
        if (userList != null && userList.size() > 0) {
            for (User user : userList) {
                addUser(user, false);
            }
        }
    }

    /**
     * Keeps the first five users that cacheGameRoomUser does not divert and removes each one from
     * userList, so no user is shown twice. Diverted game-room users do not count toward the five.
     */
    public void setRankList(List<User> userList) {
        this.rankList.clear();
        if (userList != null && userList.size() > 0) {
            for (User user : userList) {
                if (!cacheGameRoomUser(user)) {
                    rankList.add(user);
                    this.userList.remove(user);
                    if (rankList.size() >= 5) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies all the given users with no deduplication against rankList or userList, so a user may
     * appear in more than one section.
     */
    public void setAdmList(List<User> userList) {
        LogUtil.info("RoomUserListAdapter", "setAdmList:after,userList=" + userList);
        admList.clear();
        if (userList != null && userList.size() > 0) {
            LogUtil.info("RoomUserListAdapter", "setAdmList:userList.size()=" + userList.size() + ",mAdmList.size()=" + admList.size());
            for (User user : userList) {
                admList.add(user);
            }
            LogUtil.info("RoomUserListAdapter", "setAdmList:after,mAdmList.size()=" + admList.size());
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<User> getRankList() {
        return rankList;
    }

    public List<User> getUserList() {
        return userList;
    }

    /**
     * RGB_565 drops the alpha channel and uses 2 bytes per pixel. With resetViewBeforeLoading
     * false, the previous image stays visible while a new one loads.
     */
    public static DisplayImageOptions createDisplayOptions(int drawbleId) {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawbleId)
                .showImageOnFail(drawbleId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false).build();
        return displayOptions;
    }

    /**
     * Matches by getUin() with ==, not by List.contains; user must be non-null.
     */
    public static boolean containsUser(List<User> list, User user) {
        boolean has = false;

        for (User t : list) {
            if (user.getUin() == t.getUin()) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Puts all cached users back at the end of userList, then starts a new cache. For each
     * game-room user from RoomContext, it builds a probe User holding only the uin and moves any
     * entry that indexOf finds in userList or rankList into the new cache. This new cache is not
     * limited to maxCachedUsers.
     */
    public void refreshGameRoomUsers() {
        userList.addAll(cachedUserList);
        cachedUserList = new ArraySetList<>();

        for (GameRoomUserInfo gameRoomUser : roomContext.getGameRoomUsers()) {
            User user = new User();
            user.setUin(gameRoomUser.uin);

            int index = userList.indexOf(user);
            if (index != -1) {
                User removed = userList.remove(index);
                cachedUserList.add(removed);
            }
            index = rankList.indexOf(user);
            if (index != -1) {
                User removed = rankList.remove(index);
                cachedUserList.add(removed);
            }
        }

        notifyDataSetChanged();
    }
}
