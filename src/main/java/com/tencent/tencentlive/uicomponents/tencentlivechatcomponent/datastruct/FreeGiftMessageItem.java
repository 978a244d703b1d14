/*
 * Builds the chat row for a free-gift message from the chat_msg_freegift_item layout, reusing a
 * recycled view only when its type tag matches. The row text is made of three parts in order. It
 * starts with the prefix from getPrefix(nameTag) and then the speaker's nickname, cut to the
 * message's render type length. A fixed gift phrase and the message's type value follow.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.EcommerceChatComponentImpl;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.ChatViewMessage;

public class FreeGiftMessageItem extends BaseMessageItem
{
    public FreeGiftMessageItem()
    {
        super(5);
    }

    /**
     * 获取数据的view结构
     */
    @Override
    public View getView(Context context, View convertView, ViewGroup parent)
    {
        // A recycled view of another type is dropped, so a fresh one is inflated below.
        if (convertView != null)
        {
            Integer itemType = (Integer) convertView.getTag(R.id.tag_item_type);
            if (itemType == null || itemType != this.itemType)
            {
                convertView = null;
            }
        }

        // needsInit stays false only when a matching view is reused and it was already false;
        // every other case sets it to true.
        if (convertView != null && !needsInit)
        {
            needsInit = false;
        }
        else
        {
            needsInit = true; //这里标记没有初始化过,需要初始化
        }

        if (convertView == null)
        {
            // Each inflation is logged at error level through the chat adapter's logger.
            EcommerceChatComponentImpl.getChatAdapter().getLogger().e("FreeGiftMessageItem","convertView = null, need get new");
            convertView = View.inflate(context, R.layout.chat_msg_freegift_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            convertView.setTag(R.id.tag_item_type, getItemType());
        }

        // The text is filled for every message, on a new or a reused view alike.
        ChatViewMessage item = message;
        if (item != null)
        {
            CharSequence msgNameStr = item.getSpeaker().getNickName();
            int renderType = item.getRenderType();
            // Names longer than renderType are cut to renderType - 1 characters plus an ellipsis;
            // for example, with renderType 10 a 12-character name becomes its first 9 characters
            // followed by "...".
            if (msgNameStr.length() > renderType)
            {
                msgNameStr = msgNameStr.subSequence(0, renderType - 1) + "...";
            }

            int nameTag = this.nameTag;
            StringBuffer msgNameWrapper = new StringBuffer(getPrefix(nameTag));

            msgNameWrapper.append(msgNameStr);
            new SpannableString(msgNameWrapper);

            // The local message shadows the field and refers to the same buffer as msgNameWrapper;
            // this.message is the chat message whose type is appended.
            StringBuffer message = msgNameWrapper.append(" 送给主播 玫瑰x").append(this.message.getType());
            // The text view is looked up on every call, so the inflated layout must contain
            // msg_name_tw.
            TextView giftNameTextView = (TextView) convertView.findViewById(R.id.msg_name_tw);
            giftNameTextView.setText(message);
        }

        return convertView;
    }
}
