/*
 * Lists the notice system messages of one session in a paged list. Loading goes through
 * messageProvider.loadMessages with the session uid, and the answer arrives as a PMChatData event
 * that rebuilds cachedData from only the PMNoticeSystemMessage entries, reversed and capped at
 * pageSize. Pulling up grows pageSize by 20 and reloads, while pull-down refresh does nothing.
 * Each CachedData wraps one message and caches the values getView reads, and getView picks which
 * widgets of a row to show from the message's notice type.
 */
package com.tencent.now.app.privatemessage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.privatemessage.data.PMChatMessage;
import com.tencent.now.app.privatemessage.data.PMNoticeSystemMessage;
import com.tencent.now.app.privatemessage.event.PMChatData;
import com.tencent.now.app.privatemessage.fragment.PMNoticeMessageFragment;
import com.tencent.now.app.privatemessage.logic.PrivateMessageCenter;
import com.tencent.now.app.privatemessage.logic.PrivateMessageProvider;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PMNoticeMessageAdapter extends BaseAdapter implements Subscriber<PMChatData> {
    private final String logTag = "PMNoticeMessageAdapter";
    private Context context;
    private LiteLiveListView listView;
    public PMNoticeMessageFragment fragment;

    /**
     * Rebuilt from scratch on each matching PMChatData event and holds at most pageSize entries.
     */
    public ArrayList<CachedData> cachedData = new ArrayList<>(20);
    private PrivateMessageProvider messageProvider;

    private DisplayImageOptions displayOptions;

    /**
     * Number of notices requested and kept; starts at 20 and grows by 20 per load-more.
     */
    private int pageSize = 20;
    /**
     * Count kept after the last event; below pageSize it turns load-more off.
     */
    private int lastLoadCount = 0;

    public PMNoticeMessageAdapter(Context context, LiteLiveListView listView, PMNoticeMessageFragment fragment) {
        this.context = context;
        this.listView = listView;
        this.fragment = fragment;
        this.messageProvider = AppRuntime.getComponent(PrivateMessageCenter.class).getMessageProvider();

        listView.setXListViewListener(new LiteLiveListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // 禁用下拉
            }

            @Override
            public void onLoadMore() {
                // loadMessages assigns pageSize again with this same value, so the increase here
                // is what takes effect.
                pageSize += 20;
                loadMessages(pageSize, true);
            }
        });
    }

    @Override
    public int getCount() {
        return cachedData.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < cachedData.size())
            return cachedData.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CachedData data = cachedData.get(position);
        FavoriteMessageViewHolder holder;
        // Rows are recycled through the holder stored in the tag, so every text and visibility
        // below is set on each bind rather than once.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_favorite_message_item,
                    parent, false);
            holder = new FavoriteMessageViewHolder((ColorfulAvatarView)convertView.findViewById(R.id.avatar),
                    (TextView)convertView.findViewById(R.id.nick_name), (TextView)convertView.findViewById(R.id.date),
                    (CircleImageView)convertView.findViewById(R.id.cover_image), (TextView)convertView.findViewById(R.id
                    .comment),
                    (ImageView)convertView.findViewById(R.id.favorite_icon), (TextView)convertView.findViewById(R.id
                    .follow_label));

            convertView.setTag(holder);
        } else {
            holder = (FavoriteMessageViewHolder)convertView.getTag();
        }

        String nickName = data.getNickName();
        // A non-empty name replaces the holder's stored value, and an empty one clears it.
        if (!StringUtil.isEmpty(nickName)) {
            if (!nickName.equals(holder.nickName)) {
                holder.nickName = nickName;
            }
        } else {
            holder.nickName = null;
        }
        // The avatar view gets the name stored in the holder, which CachedData.getNickName fills
        // from the sender's avatar URL.
        holder.avatarView.setData(holder.nickName, data.getVipInfo());

        // A new listener is attached on every bind so clicks use this row's data; a sender uin of
        // -1 opens nothing.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long uin = data.getMessage().getSenderUin();
                if(uin != -1) {
                    BaseUserCenterActivity.show(context, uin);
                }
            }
        });

        holder.nickNameView.setText(data.getContent());
        holder.dateView.setText(data.getTime());

        // The cover ends this pair visible on every bind, because the fallback branch below hides
        // it and a recycled view may carry that state.
        holder.coverView.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.VISIBLE);
        // Type 1 shows the favorite icon; types 2 and 4 show the extra text as a comment; any
        // other type hides icon, comment and cover and shows the extra text as a follow label.
        // INVISIBLE keeps a widget's space, GONE removes it.
        if (data.getType() == 1) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
            holder.commentView.setVisibility(View.INVISIBLE);
            holder.followLabel.setVisibility(View.GONE);
        } else if (data.getType() == 2 || data.getType() == 4) {
            holder.favoriteIcon.setVisibility(View.INVISIBLE);
            holder.commentView.setVisibility(View.VISIBLE);
            holder.commentView.setText(data.getExtraText());
            holder.followLabel.setVisibility(View.GONE);
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
            holder.commentView.setVisibility(View.GONE);
            holder.coverView.setVisibility(View.GONE);
            holder.followLabel.setVisibility(View.VISIBLE);
            holder.followLabel.setText(data.getExtraText());
        }

        // Type 3 skips the image request; its cover was already hidden by the fallback branch.
        if (data.getType() != 3) {
            ImageLoader.getInstance().displayImage(data.getAvatarUrl(), holder.coverView, displayOptions);
        }


        // The last row's split view is inset 12dp on both sides, other rows 74dp on the left only,
        // and it is set on every bind since a recycled view may have been the last row.
        if (position == getCount() - 1) {
            View v = convertView.findViewById(R.id.split);
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
                int dp = DeviceManager.dip2px(context, 12);
                params.setMargins(dp, 0, dp, 0);
                v.requestLayout();
            }
        } else {
            View v = convertView.findViewById(R.id.split);
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
                int dp = DeviceManager.dip2px(context, 74);
                params.setMargins(dp, 0, 0, 0);
                v.requestLayout();
            }
        }

        return convertView;
    }

    /**
     * 清除缓存数据
     */
    public void clearData() {
        cachedData.clear();
        notifyDataSetChanged();
    }

    /**
     * Sets the footer hint first, blank for a fresh load and the older-messages prompt for
     * load-more, then requests pageSize messages for the fragment's session; the result arrives
     * through onEvent.
     */
    public void loadMessages(int pageSize, boolean loadMore) {
        if (!loadMore) {
            this.listView.getFooterView().setHint("", "", "");
        } else {
            this.listView.getFooterView().setHint("", "查看更早的消息", "");
        }
        this.pageSize = pageSize;
        this.messageProvider.loadMessages(this.pageSize, fragment.getSessionUid());
    }

    @Override
    public void onEvent(PMChatData data) {
        if (data == null) return;

        if (data.uid == fragment.getSessionUid()) {
            cachedData.clear();
            int i = 0;
            for (PMNoticeSystemMessage message : filterNoticeMessages(data.messages)) {
                if (i < pageSize) {
                    ++i;
                    cachedData.add(new CachedData(message));
                }
            }

            lastLoadCount = cachedData.size();
            if (lastLoadCount < pageSize) {
                this.listView.setPullLoadEnable(false);
            } else {
                this.listView.setPullLoadEnable(true);
            }

            // setHasMessage receives false only when nothing was kept.
            if (lastLoadCount == 0) {
                this.fragment.setHasMessage(false);
            } else {
                this.fragment.setHasMessage(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 过滤出 PMNoticeSystemMessage, 并反转list
     */
    private List<PMNoticeSystemMessage> filterNoticeMessages(List<PMChatMessage> data) {
        // Non-notice messages are dropped, so an input with no notices yields an empty list.
        List<PMNoticeSystemMessage> messageList = new ArrayList<>();
        for (PMChatMessage message : data) {
            if (message instanceof PMNoticeSystemMessage) {
                messageList.add(((PMNoticeSystemMessage) message));
            }
        }
        Collections.reverse(messageList);
        return messageList;
    }

    /**
     * Holds a row's widgets plus the last name passed to its avatar view; one instance lives in
     * each row's tag.
     */
    public static class FavoriteMessageViewHolder {
        public String nickName;
        ColorfulAvatarView avatarView;
        TextView nickNameView;
        TextView dateView;
        CircleImageView coverView;
        TextView commentView;
        ImageView favoriteIcon;
        TextView followLabel;

        public FavoriteMessageViewHolder(ColorfulAvatarView avatarView, TextView nickNameView,
                                         TextView dateView, CircleImageView coverView,
                                         TextView commentView, ImageView favoriteIcon, TextView followLabel) {
            this.avatarView = avatarView;
            this.nickNameView = nickNameView;
            this.dateView = dateView;
            this.coverView = coverView;
            this.commentView = commentView;
            this.favoriteIcon = favoriteIcon;
            this.followLabel = followLabel;
        }
    }


    /**
     * Each getter reads the message once and keeps the value, except getType, which reads it on
     * every call. A getter whose source gives null keeps null and reads again on the next call.
     */
    public static class CachedData {
        PMNoticeSystemMessage message;
        String nickName, avatarUrl, content, timeText, extraText;
        VipInfo vipInfo;

        public CachedData(PMNoticeSystemMessage message) {
            this.message = message;
        }

        public PMNoticeSystemMessage getMessage () {
            return message;
        }

        /**
         * Returns the sender's avatar URL; an empty URL leaves the field null, so the next call
         * tries again.
         */
        public String getNickName() {
            if (nickName == null) {
                String s = message.getSenderAvatarUrl();
                if (!TextUtils.isEmpty(s)) {
                    nickName = s;
                }
            }
            return nickName;
        }

        public String getContent() {
            if (content == null) {
                content = message.getNickName();
            }
            return content;
        }

        /**
         * The message time is multiplied by 1000 before formatting, so a time of 1500 is passed as
         * 1500000.
         */
        public String getTime() {
            if (timeText == null) {
                timeText = BasicUtils.formatTime(message.getTime() * 1000);
            }
            return timeText;
        }

        public String getAvatarUrl() {
            if (avatarUrl == null) {
                avatarUrl = message.getCoverUrl();
            }
            return avatarUrl;
        }

        public VipInfo getVipInfo() {
            if (vipInfo == null) {
                vipInfo = message.getVipInfo();
            }
            return vipInfo;
        }

        public String getExtraText() {
            if (extraText == null) {
                extraText = message.getDescription();
            }
            return extraText;
        }

        public int getType() {
            return message.getNoticeType();
        }
    }
}
