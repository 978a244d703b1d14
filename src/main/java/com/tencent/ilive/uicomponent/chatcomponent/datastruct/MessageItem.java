/*
 * Builds a chat list row from the listitem_chat_msg layout. The speaker's nickname plus ": "
 * becomes a bold, clickable span, and each text element of the message is appended after it in one
 * content TextView. A recycled view is reused only when its type tag matches this item's message
 * type. layoutType and needsRender choose between a full build and showing cachedContent. equals
 * and hashCode compare items by their message data.
 */
package com.tencent.ilive.uicomponent.chatcomponent.datastruct;

import com.tencent.now.widget.CircleImageView;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.ilive.uicomponent.chatcomponent.ChatComponentImpl;
import com.tencent.ilive.uicomponent.chatcomponent.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.ChatLinkMovementMethod;
import com.tencent.ilive.uicomponent.chatcomponent.helper.LongWordBreaker;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

import java.util.ArrayList;

public class MessageItem
  extends PublicScreenItem
{
  /**
   * Shown as is, instead of a full build, when needsRender is false and this is non-null.
   */
  public SpannableString cachedContent;
  
  public MessageItem(ChatMessageData data, ChatComponentImpl impl)
  {
    super(data, impl);
  }
  
  @Override
  public View createView(Context context, View convertView, ViewGroup parent)
  {
    View itemView = convertView;
    Integer tag;
    if ((convertView == null) || ((tag = (Integer)convertView.getTag(R.id.tag_item_type)) == null) || (tag.intValue() != getMessageType())) {
      itemView = null;
    }
    if (itemView == null)
    {
      this.adapter.getLogger().e("MessageItem", "getView: convertView is null, need create");
      itemView = View.inflate(context, R.layout.listitem_chat_msg, null);
      itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
      itemView.setTag(R.id.tag_item_type, Integer.valueOf(getMessageType()));
    }
    TextView contentView = (TextView)itemView.findViewById(R.id.msg_content_tw);
    ChatMessageData data = this.messageData;
    // Rows without data or nickname get empty content.
    if ((data != null) && (data.speakerInfo.nickName != null))
    {
      // A non-zero layoutType forces one full build and is reset to 0, so later calls can take the
      // cached path.
      if (this.layoutType == 0)
      {
        this.needsRender = false;
      }
      else
      {
        this.needsRender = true;
        this.layoutType = 0;
      }
      contentView.setText(null);
      String nickName = this.messageData.speakerInfo.nickName.trim();
      StringBuilder builder = new StringBuilder("");
      builder.append(nickName);
      builder.append(": ");
      SpannableString nameSpan = new SpannableString(builder);
      TextView nameView = (TextView)itemView.findViewById(R.id.msg_name_tw);
      nameView.setTextColor(-855638017);
      LoginInfo loginInfo = this.adapter.getLoginService().getLoginInfo();
      int color = -13767005;
      // The name view gets one color by default and another when the speaker's uid equals the
      // logged-in uid.
      if ((loginInfo != null) && (this.messageData.speakerInfo.uidInfo.uid == this.adapter.getLoginService().getLoginInfo().uid)) {
        nameView.setTextColor(-13767005);
      }
      isHighlighted();
      contentView.setTextColor(Color.WHITE);
      // The cached path returns before the name span is appended, so cachedContent must hold the
      // full text.
      if ((!this.needsRender) && (this.cachedContent != null))
      {
        contentView.setText(this.cachedContent);
        return itemView;
      }
      // The bold, click and color spans all cover the whole "nickname: " text.
      nameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      String name = builder.toString();
      nameSpan.setSpan(new PublicScreenItem.NoLineClickSpan(this.messageData, name, this.chatComponent), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      // isHighlighted returns false, so the span color follows the name view: the own-user color
      // for the logged-in speaker, otherwise the default one.
      if (!isHighlighted())
      {
        if ((this.adapter.getLoginService().getLoginInfo() == null) || (this.messageData.speakerInfo.uidInfo.uid != this.adapter.getLoginService().getLoginInfo().uid)) {
          color = -855638017;
        }
      }
      else
      {
        color = Color.WHITE;
      }
      nameSpan.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      contentView.append(nameSpan);
      // The link movement method makes the name's click span respond to taps; long clicks on the
      // text are turned off.
      contentView.setMovementMethod(ChatLinkMovementMethod.getInstance());
      contentView.setLongClickable(false);
      this.adapter.getLogger().d("MessageItem", "getView: name is " + nameSpan.toString());
      ChatMessageData.MsgContent msgContent = this.messageData.msgContent;
      ArrayList<ChatMessageData.MsgElement> elements;
      // With no elements the row shows only the name, and cachedContent keeps its old value.
      if ((msgContent == null) || ((elements = msgContent.elements) == null) || (elements.size() == 0))
      {
        this.adapter.getLogger().d("MessageItem", "getView: return  " + nameSpan.toString());
        return itemView;
      }
      isHighlighted();
      // One transparent background span object is set on every appended text.
      BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.TRANSPARENT);
      ArrayList<ChatMessageData.MsgElement> allElements = this.messageData.msgContent.elements;
      int count = allElements == null ? 0 : allElements.size();
      for (int i = 0; i < count; i++)
      {
        // Only text elements add content; elements without a textElement are skipped.
        ChatMessageData.TextElement textElement = this.messageData.msgContent.elements.get(i).textElement;
        if (textElement != null)
        {
          String text = textElement.text;
          LongWordBreaker.identity(text);
          SpannableString textSpan = new SpannableString(text);
          textSpan.setSpan(backgroundSpan, 0, textSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          contentView.append(textSpan);
        }
      }
      // cachedContent comes from the content view's message_item_tag, not from the text built
      // above. That tag is cleared afterwards, so cachedContent is null unless a SpannableString
      // was stored there beforehand.
      this.cachedContent = ((SpannableString)contentView.getTag(R.id.message_item_tag));
      contentView.setTag(R.id.message_item_tag, null);
    }
    else
    {
      // Only this path and the full build go on to hide the avatar; the early returns leave it as
      // it was.
      contentView.setText(null);
    }
    ((CircleImageView)itemView.findViewById(R.id.msg_face)).setVisibility(View.GONE);
    return itemView;
  }
  
  /**
   * Two items are equal when both hold non-null, equal message data; an item with null data equals
   * only itself.
   */
  @Override
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    if (this == o) {
      return true;
    }
    if (o instanceof MessageItem)
    {
      ChatMessageData otherData = ((MessageItem)o).messageData;
      if ((otherData != null) && (this.messageData != null) && (otherData.equals(this.messageData))) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Matches equals: hashes the message data, or 0 when it is null.
   */
  @Override
  public int hashCode()
  {
    return this.messageData != null ? this.messageData.hashCode() : 0;
  }
  
  /**
   * Always false, so the highlight branches in createView never run.
   */
  public final boolean isHighlighted()
  {
    return false;
  }
}
