/*
 * Builds the chat row announcing that a user entered the room: the trimmed nickname followed by
 * fixed entry text. The nickname part gets a click span and a colour span. A recycled row is
 * reused only when its type tag matches. Text styling, the content and the hidden label container
 * are set again on every bind, so nothing from a previous item carries over. Equality depends only
 * on the message data.
 */
package com.tencent.ilive.uicomponent.chatcomponent.datastruct;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ilive.uicomponent.chatcomponent.ChatComponentImpl;
import com.tencent.ilive.uicomponent.chatcomponent.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.ChatLinkMovementMethod;
import com.tencent.ilive.uicomponent.chatcomponent.helper.LongWordBreaker;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

public class UserEnterMessageItem extends PublicScreenItem {

    public UserEnterMessageItem(ChatMessageData messageData, ChatComponentImpl chatComponent) {
        super(messageData, chatComponent);
        needsRender = true;
    }

    /**
     * Two items are equal only when both hold non-null, equal message data. An item with null data
     * equals only itself.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof UserEnterMessageItem) {
            ChatMessageData message = ((UserEnterMessageItem)object).messageData;
            if (message != null && messageData != null && message.equals(messageData)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View createView(Context context, View convertView, ViewGroup parentView) {
        // Reuse the view
        View msgItem = convertView;
        Integer msgType = null;
        // A row without a tag_item_type tag, or tagged with another type, is replaced by a freshly
        // inflated layout.
        if (msgItem == null || (msgType = (Integer) msgItem.getTag(R.id.tag_item_type)) == null || msgType != getMessageType()) {
            msgItem = null;
        }

        if (msgItem == null) {
            msgItem = View.inflate(context, R.layout.listitem_user_enter_room_msg, null);
            msgItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            msgItem.setTag(R.id.tag_item_type, getMessageType());
        }

        TextView contentTw = (TextView) msgItem.findViewById(R.id.msg_content_tw);
        // Style is reapplied on every bind because the row may be recycled from another item of
        // this type.
        contentTw.setTextColor(0xCCFFFFFF); // 设置颜色
        contentTw.setTypeface(null, Typeface.BOLD);
        contentTw.setShadowLayer(1.0f,0.0f,0.5f, 0x80000000);
        String text = messageData.speakerInfo.nickName;
        text = text.trim();
        LongWordBreaker.identity(text);
        contentTw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // An empty nickname skips the spans and leaves the text empty.
        if (!TextUtils.isEmpty(text)) {

          // For nickname "Tom" the text becomes "Tom 进入直播间", and both spans cover offsets 0 to 3,
          // only the name.
          SpannableString recSSString = new SpannableString(text + " 进入直播间");
          int count = 0;
              {
                ClickableSpan clickableSpan = new NoLineClickSpan(messageData, text, chatComponent);
                // NoLineClickSpan gets the message data, the name and the component it needs to
                // act on a tap.
                recSSString.setSpan(clickableSpan, count, text.length() + count, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                recSSString.setSpan(new ForegroundColorSpan(0xCCFFFFFF), count, text.length() + count, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
              }

          {
            // Click spans react only through a link movement method. Long click is turned off so a
            // long press does not act on the row.
            contentTw.setMovementMethod(ChatLinkMovementMethod.getInstance());
            contentTw.setLongClickable(false);
          }
          contentTw.setText(recSSString);
        } else {
          // Clearing the text keeps a recycled row from showing an earlier user's entry.
          contentTw.setText("");
        }

        // 特殊头衔
        View speicalTitleLayout = msgItem.findViewById(R.id.msg_label_container);

        ImageView qqLabelIcon = (ImageView) msgItem.findViewById(R.id.msg_qq_label_iv);
        TextView userLabelTv = (TextView) msgItem.findViewById(R.id.msg_user_label_tv);
        userLabelTv.setTypeface(null, Typeface.BOLD);
        userLabelTv.setShadowLayer(1.0f,0.0f,0.5f, 0x80000000);

        // The special-title container is hidden with no listener on every bind, so a recycled row
        // never shows an earlier title or reacts to taps on it.
        speicalTitleLayout.setOnClickListener(null);
        speicalTitleLayout.setVisibility(View.GONE);

        return msgItem;
    }
}
