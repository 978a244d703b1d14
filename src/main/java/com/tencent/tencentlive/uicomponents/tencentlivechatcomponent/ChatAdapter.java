/*
 * Turns incoming chat messages into on-screen rows for a list view, and keeps them in one ordered
 * list that is also the adapter's data. dispatchMessage reads each message's element flag and
 * hands it to one add method. That method wraps the message in its item class and drops it if an
 * equal item is already held. Entering and like messages replace a trailing type 4 or 15 row, and
 * votes update a trailing vote row in place. After each accepted flag the list is capped by
 * dropping the oldest entry, and the view is notified. Rendering is left to each item's
 * inflateView.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.AckForIntroduceMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.AckForJoinGroupMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.ArraySetList;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.BaseMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.FollowAnchorMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.FreeGiftMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.HintChatEffectItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.LikeMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.LikeMultipleMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.MessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.PayGiftMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.SystemMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.UserEnterMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.VoteMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.VotePassMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.ChatViewMessage;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.FlexibleChatItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.LandScapeFlexibleChatItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.PublicScreenItem;

import java.util.Collection;

/**
 * 直播聊天消息适配器
 */
public class ChatAdapter extends BaseAdapter implements ThreadCenter.HandlerKeyable {

    // 消息数组列表
    public final ArraySetList<PublicScreenItem> items;
    // 上下文
    public Context context;
    //主播Id
    public long anchorId;

    /**
     * Not read anywhere in this class.
     */
    public int refreshInterval = 3000;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ChatAdapter(Context context) {
        this.context = context;
        // Holds the rows for the whole adapter life; the add methods only append or remove from
        // the ends, so list order is arrival order.
        items = new ArraySetList<>();
    }

    /**
     * 获取当前数组列表的消息总数
     *
     * @return 消息总数
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 根据索引位置取出对应消息
     *
     * @param position 消息索引
     * @return 消息对象{@link PublicScreenItem}
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 根据索引位置取出消息的id
     *
     * @param position 索引位置
     * @return 消息id
     */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes whenever the oldest row is dropped.
        return position;
    }

    /**
     * 根据索引位置，取出消息类型
     *
     * @param position 消息索引
     * @return 消息类型
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    /**
     * 返回消息类型的数量
     *
     * @return 数量
     */
    @Override
    public int getViewTypeCount() {
        // BaseAdapter requires every getItemType result to lie in 0..16, so a new item type above
        // 16 needs this count raised.
        return 17;
    }

    /**
     * 根据索引位置，从数组中取出对应的消息体，并且调用View转换成一个View渲染到屏幕上
     *
     * @param position    消息索引
     * @param convertView 被重复使用的View
     * @param parent      父容器
     * @return 提供{@link PublicScreenItem#inflateView(Context, View, ViewGroup)}转换成View对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublicScreenItem item = (PublicScreenItem) getItem(position);
        // convertView is recycled by the list only among rows of the same view type, so each
        // item's inflateView can reuse it.
        return item.inflateView(context, convertView, parent);
    }


    /**
     * 通过ThreadCenter处理刷新任务
     */
    public void postNotifyUpdate() {
        // Posted with this adapter as the handler key, so removing tasks for this key also cancels
        // a pending refresh.
        ThreadCenter.postUITask(this, notifyRunnable);
    }

    /**
     * 刷新列表
     */
    public Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            // The list is only redrawn when the component's adapter and its logger are both
            // non-null.
            if (EcommerceChatComponentImpl.getChatAdapter() != null
                    && EcommerceChatComponentImpl.getChatAdapter().getLogger() != null) {
                EcommerceChatComponentImpl.getChatAdapter().getLogger().e("ChatAdapter", "notify  update view ");
                ChatAdapter.this.notifyDataSetChanged();
            }
        }
    };


    /**
     * 新增消息到消息数组列表
     *
     * @param messages 消息体列表
     */
    public void addMessages(Collection<ChatViewMessage> messages) {
        // Null entries are logged and skipped; flushPendingMessages can pass nulls here when its
        // queue runs out.
        for (ChatViewMessage message : messages) {
            if (message == null) {
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d(MessageItem.class.getSimpleName(), "message = null");
                continue;
            }
            dispatchMessage(message);
        }
    }

    //消息分类
    public final void dispatchMessage(ChatViewMessage message) {
        // Every add method rechecks its own flag, but only this path trims the list and notifies
        // the view, so callers should come through here.
        if (message == null) return;
        if (message.getElementFlags() == 1) { // 文本消息
            addTextMessage(message);
        } else if (message.getElementFlags() == 6) {// 免费礼物
            addFreeGift(message);
        } else if (message.getElementFlags() == 7) { // 付费礼物
            addPayGift(message);
        } else if (message.getElementFlags() == 3) {
            addFlexibleChat(message);
        } else if (message.getElementFlags() == 8) { // 用户进入房间
            addUserEnter(message);
        } else if (message.getElementFlags() == 5) { // 系统消息
            addSystemMessage(message);
        } else if (message.getElementFlags() == 10) {
            addHintChatEffect(message);
        } else if (message.getElementFlags() == 11) { // 关注主播
            addFollowAnchor(message);
        } else if (message.getElementFlags() == 13) { // 投票
            addVote(message);
        } else if (message.getElementFlags() == 14) {
            addVotePass(message);
        } else if (message.getElementFlags() == 15) {
            addIntroduceAck(message);
        } else if (message.getElementFlags() == 16) {
            addJoinGroupAck(message);
        } else if (message.getElementFlags() == 17) { // 点赞消息
            addLike(message);
        } else if (message.getElementFlags() == 18) {
            addLikeMultiple(message);
        } else {
            // Unknown flags leave without trimming or notifying.
            return;
        }
        // One row is dropped per accepted message, so once the list holds 100, each new row pushes
        // out the oldest: 100 rows plus one added gives 101, then pollFirst brings it back to 100.
        // A message rejected as a duplicate still triggers this check and a redraw.
        if (items.size() > 100) {
            items.pollFirst();
        }
        notifyDataSetChanged();
    }


    public final void addTextMessage(ChatViewMessage message) {
        if (message.getElementFlags() != 1) return;

        // The empty nickname is replaced on the shared message object itself, not on a copy made
        // here.
        if (StringUtil.isEmpty(message.getSpeaker().getNickName())) {
            message.getSpeaker().setNickName("-");
        }

        MessageItem item = new MessageItem();

        item.setMessage(message);
        // anchorId stays 0 until the controller sets it after building this adapter.
        if (message.speaker.uidInfo.uid == anchorId) {
            item.isAnchor = true;
        }

        // Duplicate detection relies on the item's equality with rows already held, after
        // setMessage has filled it.
        if (items.contains(item)) { // 检查消息体是否在消息队列中，避免消息重复；
            return;
        }
        items.add(item);
    }

    public final void addUserEnter(ChatViewMessage message) {
        if (message.getElementFlags() != 8) return;

        // Unlike text messages, an entering user with no nickname is logged and dropped instead of
        // shown as "-".
        if (TextUtils.isEmpty(message.getSpeaker().getNickName())) {
            EcommerceChatComponentImpl.getChatAdapter().getLogger().e("ChatAdapter", "addUserEnterMessage: name is null");
            return;
        }

        UserEnterMessageItem item = new UserEnterMessageItem();

        item.setMessage(message);
        if (items.contains(item)) {
            return;
        }
        // If the newest row is type 4 or 15 it is replaced, so a run of such rows shows only the
        // latest. For example rows [text, 4] plus this item become [text, new item].
        if (items.size() > 0) { // 当前消息队列中有消息
            PublicScreenItem lastItem = items.get(items.size() - 1);
            if (lastItem.getItemType() == 4
                    || lastItem.getItemType() == 15) { // 最新的一条消息类型为4或15时
                items.remove(items.size() - 1); // 删除最新的这条消息
            }
        }
        items.add(item);
    }

    public final void addLike(ChatViewMessage chatViewMessage) {
        if (chatViewMessage.getElementFlags() != 17) {
            return;
        }
        BaseMessageItem item = new LikeMessageItem();
        item.setMessage(chatViewMessage);
        if (items.contains(item)) {
            return;
        }
        // Same tail replacement as addUserEnter: a newest row of type 4 or 15 is removed before
        // the like row is appended.
        if (items.size() > 0) {
            PublicScreenItem lastItem = items.get(items.size() - 1);
            if (lastItem.getItemType() == 4
                    || lastItem.getItemType() == 15) {
                items.remove(items.size() - 1);
            }
        }
        items.add(item);
    }

    public final void addFreeGift(ChatViewMessage chatViewMessage) {
        if (chatViewMessage.getElementFlags() != 6) {
            return;
        }

        BaseMessageItem item = new FreeGiftMessageItem();
        item.setMessage(chatViewMessage);
        if (items.contains(item)) {
            return;
        }
        items.add(item);
    }

    public final void addPayGift(ChatViewMessage chatViewMessage) {
        if (chatViewMessage.getElementFlags() != 7) {
            return;
        }
        BaseMessageItem item = new PayGiftMessageItem();
        item.setMessage(chatViewMessage);
        if (items.contains(item)) {
            return;
        }
        items.add(item);
    }

    public final void addFlexibleChat(ChatViewMessage chatViewMessage) {
        if (chatViewMessage.getElementFlags() != 3) {
            return;
        }
        BaseMessageItem item;

        // Orientation is read when the message arrives, so rows added before a rotation keep their
        // old layout class.
        if (UIUtil.isScreenPortrait(context)) {
            item = new FlexibleChatItem();
            item.setMessage(chatViewMessage);
        } else {
            item = new LandScapeFlexibleChatItem();
            item.setMessage(chatViewMessage);
        }
        if (items.contains(item)) {
            return;
        }
        items.add(item);
    }

    public final void addSystemMessage(ChatViewMessage message) {
        if (message.getElementFlags() != 5) return;

        BaseMessageItem item = new SystemMessageItem();

        item.setMessage(message);
        if (items.contains(item)) {
            return;
        }
        items.add(item);
    }

    public final void addHintChatEffect(ChatViewMessage message) {
        if (message.getElementFlags() != 10) return;
        BaseMessageItem item = new HintChatEffectItem();
        item.setMessage(message);
        if (items.contains(item)) return;
        items.add(item);
    }

    public final void addFollowAnchor(ChatViewMessage message) {
        if (message.getElementFlags() != 11) return;

        BaseMessageItem item = new FollowAnchorMessageItem();
        item.setMessage(message);

        if (items.contains(item)) return;
        items.add(item);
    }

    public final void addVote(ChatViewMessage chatViewMessage) {
        if (chatViewMessage.getElementFlags() != 13) {
            return;
        }
        VoteMessageItem item = new VoteMessageItem();
        // Vote rows carry only the message tag as text; setMessage is not called.
        item.setText(chatViewMessage.tag);
        if (items.contains(item)) {
            return;
        }
        if (items.size() > 0) {
            PublicScreenItem lastItem = items.get(items.size() - 1);

            // Consecutive votes collapse into one row: when the newest row is already a vote, its
            // text is swapped for this tag and nothing is appended. The earlier contains check
            // still runs on the new, unattached item.
            if (lastItem instanceof VoteMessageItem) {
                VoteMessageItem voteItem = (VoteMessageItem) lastItem;
                voteItem.setText(chatViewMessage.tag);
            } else {
                items.add(item);
            }
        } else {
            items.add(item);
        }
    }

    public final void addVotePass(ChatViewMessage message) {
        if (message.getElementFlags() != 14) return;

        BaseMessageItem item = new VotePassMessageItem();
        item.setMessage(message);

        if (items.contains(item)) return;
        items.add(item);
    }

    public final void addLikeMultiple(ChatViewMessage message) {
        if (message.getElementFlags() != 18) return;
        BaseMessageItem item = new LikeMultipleMessageItem();
        item.setMessage(message);
        if (items.contains(item)) return;
        items.add(item);
    }

    public final void addIntroduceAck(ChatViewMessage message) {
        if (message.getElementFlags() != 15) return;

        BaseMessageItem item = new AckForIntroduceMessageItem();
        item.setMessage(message);
        if (items.contains(item)) return;
        items.add(item);
    }

    public final void addJoinGroupAck(ChatViewMessage message) {
        if (message.getElementFlags() != 16) return;

        BaseMessageItem ackForJoinGroupMessageItem = new AckForJoinGroupMessageItem();
        ackForJoinGroupMessageItem.setMessage(message);

        if (items.contains(ackForJoinGroupMessageItem)) return;
        items.add(ackForJoinGroupMessageItem);
    }
}
