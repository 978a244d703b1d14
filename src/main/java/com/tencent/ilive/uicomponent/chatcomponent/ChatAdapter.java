/*
 * Keeps the ordered list of chat-screen items behind the chat ListView and turns each incoming
 * ChatMessageData into one item. addMessage asks the component's custom item adapter first, then
 * picks a builder by msgType. Each builder skips an item that items already contains. addMessage
 * then records the type and calls notifyDataSetChanged. getView hands drawing to the item's own
 * bindView, and ChatViewController calls addMessages and removeFirstItems from its UI-thread flush
 * task.
 */
package com.tencent.ilive.uicomponent.chatcomponent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.ArraySetList;
import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.chatcomponent.datastruct.FollowAnchorMessageItem;
import com.tencent.ilive.uicomponent.chatcomponent.datastruct.MessageItem;
import com.tencent.ilive.uicomponent.chatcomponent.datastruct.SystemMessageItem;
import com.tencent.ilive.uicomponent.chatcomponent.datastruct.UserEnterMessageItem;
import com.tencent.ilive.uicomponent.chatcomponent.model.GiftChatItem;
import com.tencent.ilive.uicomponent.chatcomponent.model.LandScapeFlexibleChatItem;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponentAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ChatAdapter extends BaseAdapter implements ThreadCenter.HandlerKeyable {
    public Context                          context;
    public final ArraySetList<PublicScreenItem> items;
    public int             maxDisplayDuration = 3000;
    public long                              anchorId;
    /**
     * Every msgType that reached a custom or built-in branch of addMessage is added here and never
     * removed; its size feeds getViewTypeCount.
     */
    public Set<Integer>                     messageTypes = new HashSet<>();
    public ChatComponentAdapter             adapter;
    public ChatComponentImpl chatComponentImpl;

    public ChatAdapter(Context context, ChatComponentAdapter mIMEngineAdapter, ChatComponentImpl chatComponentImpl) {
        this.context = context;
        adapter = mIMEngineAdapter;
        items = new ArraySetList<>();
        this.chatComponentImpl = chatComponentImpl;
    }


    /**
     * Removes any ThreadCenter tasks registered under this adapter's key;
     * ChatViewController.release calls it.
     */
    public void release() {
        ThreadCenter.removeHandlerKey(this);
    }


    /**
     * 收到主播关注消息
     */
    public final PublicScreenItem addFollowAnchorMessage(ChatMessageData chatMessage) {
        // Logs the content, wraps it in a FollowAnchorMessageItem and appends it unless an equal
        // item is already listed; the item is returned either way.
        adapter.getLogger().i("ChatAdapter", "FOLLOW_ANCHOR_MESSAGE " + chatMessage.content);
        FollowAnchorMessageItem item = new FollowAnchorMessageItem(chatMessage, chatComponentImpl);
        // Duplicates are judged by ArraySetList.contains, so the same message delivered twice
        // gives one row; the new, unlisted item is still returned.
        if (items.contains(item)) {
            return item;
        }
        items.add(item);
        return item;
    }


    public final PublicScreenItem addSystemMessage(ChatMessageData message) {
        SystemMessageItem item = new SystemMessageItem(message, chatComponentImpl);
        if (items.contains(item)) {
            return item;
        }
        items.add(item);
        return item;
    }

    public final PublicScreenItem addNormalMessage(ChatMessageData message) {
        // speakerInfo must be non-null here. An empty nickname is replaced with "-" on the
        // caller's own object, so the change is visible to anyone else holding this message.
        if (StringUtil.isEmpty(message.speakerInfo.nickName)) {
            message.speakerInfo.nickName = "-";
        }
        MessageItem item = new MessageItem(message, chatComponentImpl);
        if (items.contains(item)) {
            return item;
        }
        items.add(item);
        return item;
    }

    /**
     * 收到用户进入房间消息
     */
    public final PublicScreenItem addUserEnterMessage(ChatMessageData chatMessage) {
        // Without a nickname null is returned and nothing is added; addMessage still records
        // msgType 3 and refreshes.
        if (TextUtils.isEmpty(chatMessage.speakerInfo.nickName)) {
            adapter.getLogger().e("ChatAdapter", "addUserEnterMessage: name is null");
            return null;
        }
        PublicScreenItem item = new UserEnterMessageItem(chatMessage, chatComponentImpl);
        if (items.contains(item)) {
            return item;
        }
        // Consecutive enter messages collapse into one row: when the last row is already a
        // UserEnterMessageItem its data is replaced, so three joins in a row leave one row showing
        // the third. The freshly built item is returned even though it is not in the list.
        if (items.size() > 0) {
            PublicScreenItem lastItem = items.get(items.size() - 1);
            if (lastItem instanceof UserEnterMessageItem) {
                // 聚合处理
                lastItem.setMessageData(chatMessage);
            } else {
                items.add(item);
            }
        } else {
            items.add(item);
        }
        return item;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        return items.get(position).getMessageType();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return ((PublicScreenItem) getItem(position)).bindView(context, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // An empty set still reports 1 view type. Otherwise the count equals the number of
        // distinct msgType values seen so far, e.g. types 1, 2 and 3 give 3.
        if (messageTypes.size() == 0) {
            return 1;
        }
        return messageTypes.size();
    }

    /**
     * Null entries are logged and skipped; scrollToBottom produces them when it polls an empty
     * queue.
     */
    public void addMessages(Collection<ChatMessageData> messages) {
        for (ChatMessageData message : messages) {
            if (message == null) {
                adapter.getLogger().d(MessageItem.class.getSimpleName(), "message = null");
                continue;
            }
            addMessage(message);
        }
    }

    /**
     * Any msgType other than 1 to 5 with no custom item returns before messageTypes or the list is
     * touched, so no refresh happens.
     */
    public final void addMessage(ChatMessageData message) {
        if (null == message) {
            return;
        }
        PublicScreenItem item = null;
        // A non-null item from the custom adapter takes priority over the built-in types and is
        // appended without the duplicate check the builders apply.
        if (chatComponentImpl.getCustomItemAdapter() != null) {
            item = chatComponentImpl.getCustomItemAdapter().createItem(message, chatComponentImpl);
        }
        if (item != null) {
            // 业务自定义的消息项
            items.add(item);
        } else if (message.msgType == 1) {
            item = addNormalMessage(message);
        } else if (message.msgType == 2) {
            item = addGiftChatItem(message);
        } else if (message.msgType == 3) {
            item = addUserEnterMessage(message);
        } else if (message.msgType == 4) {
            item = addSystemMessage(message);
        } else if (message.msgType == 5) {
            item = addFollowAnchorMessage(message);
        } else {
            return;
        }
        messageTypes.add(message.msgType);

        // A builder may return null (no nickname, or landscape without full screen), so the item
        // is checked before setTimestamp receives the speaker's uid.
        if (item != null && message.speakerInfo != null && message.speakerInfo.uidInfo != null) {
            item.setTimestamp(message.speakerInfo.uidInfo.uid);
        }
        // Runs even when the builder returned null or found a duplicate.
        notifyDataSetChanged();
    }

    /**
     * Portrait screens get a GiftChatItem. In landscape a LandScapeFlexibleChatItem is built only
     * in full screen; otherwise null is returned and nothing is added.
     */
    public final PublicScreenItem addGiftChatItem(ChatMessageData giftChatItem) {
        PublicScreenItem item;
        if (UIUtil.isScreenPortrait(context)) {
            item = new GiftChatItem(giftChatItem, chatComponentImpl);
        } else {
            if(!adapter.isFullScreen()) {
                return null;
            }
            item = new LandScapeFlexibleChatItem(giftChatItem, chatComponentImpl);
        }

        if (items.contains(item)) {
            return item;
        }
        items.add(item);
        return item;
    }



    /**
     * Drops the oldest count items from the front and refreshes once; ChatViewController calls it
     * with 30 when the list reaches 120 rows.
     */
    public void removeFirstItems(int count) {
        for (int i = 0; i < count; i++) {
            items.pollFirst();
        }
        notifyDataSetChanged();
    }
}
