/*
 * Renders a chat message into a reused or new TextView as "prefix name: content", with a tappable
 * span on the name, and hands the line to bindFrontIconDefault for its icon. Subclasses choose the
 * item type, the content text and whether the sender is named. setMessage must come before
 * createView, which reads message with no null check.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * A user's chat line: medal room, the sender's name (a tap opens the sender's card), then the text.
 * Two items are equal when their messages are.
 */
public class MessageItem extends ChatItem {
  protected ChatMessage message;

  public MessageItem(RoomContext roomContext) {
    this(0, roomContext);
  }

  protected MessageItem(@ChatItem.Types int type, RoomContext roomContext) {
    super(type, roomContext);
  }

  public void setMessage(ChatMessage message) {
    this.message = message;
  }

  /** The text shown after the sender's name. */
  protected String getContent() {
    return message.getText() == null ? "" : message.getText();
  }

  /** False for lines that name no sender. */
  protected boolean showSender() {
    return true;
  }

  @Override
  public View createView(Context context, View convertView, ViewGroup parent) {
    TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
    // A recycled view may still carry an earlier line's icon, and lines without a sender never set
    // one, so the icon is cleared first.
    view.setCompoundDrawables(null, null, null, null);
    RoomUser sender = message.getSender();
    // Hidden-sender types and messages with no sender get the bare content, with no span and no
    // icon.
    if (!showSender() || sender == null) {
      view.setText(getContent());
      return view;
    }
    String name = TextUtils.isEmpty(sender.getNickName()) ? "" : sender.getNickName();
    String prefix = getMedalPrefix(sender, message.getPosition());
    SpannableString ss = new SpannableString(prefix + name + ": " + getContent());
    // The span covers only the name: with a two-character prefix and the name "Ann", it runs from
    // 2 to 5.
    ss.setSpan(new NoLineClickSpan(message, roomContext, name), prefix.length(),
        prefix.length() + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    view.setText(ss);
    // Without LinkMovementMethod the TextView would not pass taps on to the name's span.
    view.setMovementMethod(LinkMovementMethod.getInstance());
    bindFrontIconDefault(sender, view, ss, message.getPosition());
    return view;
  }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && message != null
        && message.equals(((MessageItem) o).message);
  }

  @Override
  public int hashCode() {
    // Uses only the type, so items that are equal (same class, so same type) always share a hash.
    return getType();
  }
}
