/*
 * Renders a chat list entry as one bold white TextView on the chat bubble background, showing the
 * message content as plain text. A recycled view is reused only when its type tag equals this
 * item's message type. Otherwise a new TextView is built and styled, and in both cases only the
 * text is replaced afterwards.
 */
package com.tencent.ilive.uicomponent.chatcomponent.datastruct;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class FollowAnchorMessageItem
  extends PublicScreenItem
{
  public FollowAnchorMessageItem(ChatMessageData data, ChatComponentImpl impl)
  {
    super(data, impl);
  }
  
  @Override
  public View createView(Context context, View convertView, ViewGroup parent)
  {
    Integer tag;
    TextView textView;
    // A view without the tag, or tagged with another item type, falls through to a fresh TextView.
    if ((convertView != null) && ((tag = (Integer)convertView.getTag(R.id.tag_item_type)) != null) && (tag.intValue() == getMessageType()))
    {
      textView = (TextView)convertView;
      // Layout params are reset to wrap content on reuse too.
      textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }
    else
    {
      textView = null;
    }
    if (textView == null)
    {
      textView = new TextView(context);
      textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
      textView.setTextColor(Color.WHITE);
      textView.setLineSpacing(0.0F, 1.15F);
      // 10 dp left and right and 2 dp top and bottom, converted to pixels for this screen.
      textView.setPadding(UIUtil.dpToPx(context, 10.0F), UIUtil.dpToPx(context, 2.0F), UIUtil.dpToPx(context, 10.0F), UIUtil.dpToPx(context, 2.0F));
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      textView.setTypeface(null, Typeface.BOLD);
      textView.setShadowLayer(1.0F, 0.0F, 0.5F, -2147483648);
      textView.setBackgroundResource(R.drawable.chat_msg_bg);
      // The type tag lets later calls reuse this view.
      textView.setTag(R.id.tag_item_type, Integer.valueOf(getMessageType()));
    }
    String content = this.messageData.content;
    LongWordBreaker.identity(content);
    textView.setText(content);
    return textView;
  }
}
