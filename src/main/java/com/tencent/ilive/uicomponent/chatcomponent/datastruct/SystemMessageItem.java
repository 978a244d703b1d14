/*
 * Renders a system message as one bold, shadowed TextView on the chat background. The text is the
 * content alone, or "nickname:content" when a nickname exists. A recycled view is reused only when
 * its type tag matches. Colour, padding, size and shadow are set only when a view is created, so a
 * reused view keeps the look it was built with.
 */
package com.tencent.ilive.uicomponent.chatcomponent.datastruct;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.chatcomponent.ChatComponentImpl;
import com.tencent.ilive.uicomponent.chatcomponent.R;
import com.tencent.ilive.uicomponent.chatcomponent.helper.LongWordBreaker;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

public class SystemMessageItem extends PublicScreenItem {
    public SystemMessageItem(ChatMessageData messageData, ChatComponentImpl chatComponent) {
        super(messageData, chatComponent);
    }

    @Override
  public View createView(Context context, View convertView, ViewGroup parentView) {
        // Reuse the view
        TextView systemMessageTw = null;
        Integer msgType = null;
        // A reused view gets fresh layout params and new text, but keeps the colour and style from
        // its creation.
        if (convertView != null && (msgType = (Integer) convertView.getTag(R.id.tag_item_type)) != null && msgType == getMessageType()) {
            systemMessageTw = (TextView) convertView;
            systemMessageTw.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        if (systemMessageTw == null) {
            systemMessageTw = new TextView(context);
            systemMessageTw.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // A nonzero msgSeq is applied as the text colour; zero falls back to translucent
            // white.
            int color = messageData.msgSeq;
            if (0 != color) {
                systemMessageTw.setTextColor(color);
            } else {
              systemMessageTw.setTextColor(0xCCFFFFFF);
            }
            systemMessageTw.setLineSpacing(0, 1.15f);
            systemMessageTw.setPadding(
                    UIUtil.dpToPx(context, 10),
                    UIUtil.dpToPx(context, 2),
                    UIUtil.dpToPx(context, 10),
                    UIUtil.dpToPx(context, 2));
            systemMessageTw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            systemMessageTw.setTypeface(null, Typeface.BOLD);
            systemMessageTw.setShadowLayer(1.0f,0.0f,0.5f, 0x80000000);
            systemMessageTw.setBackgroundResource(R.drawable.chat_msg_bg);
            // Tagging the new view lets later binds of the same type reuse it.
            systemMessageTw.setTag(R.id.tag_item_type, getMessageType());
        }

        String speakerNick = messageData.speakerInfo.nickName;
        // 系统消息样式
        if (TextUtils.isEmpty(speakerNick)) {
          LongWordBreaker.identity(messageData.content);
          systemMessageTw.setText(messageData.content);
        } else {
          String systemMessageText = speakerNick + ":" + messageData.content;
            LongWordBreaker.identity(systemMessageText);
          systemMessageTw.setText(systemMessageText);
        }

        return systemMessageTw;
    }
}
