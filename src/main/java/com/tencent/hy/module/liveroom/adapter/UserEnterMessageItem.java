/*
 * Collects enter messages through addMessage and shows them on one line, putting the joined sender
 * names into the enter-room string each time createView runs.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.hy.module.room.ChatMessage;
import com.tencent.now.R;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.ArrayList;
import java.util.List;

/**
 * One line for a run of users entering the room: their names, newest last. Two such lines are equal
 * when they hold equal messages.
 */
public class UserEnterMessageItem extends ChatItem {
  private final List<ChatMessage> messages = new ArrayList<>();

  public UserEnterMessageItem(RoomContext roomContext) {
    super(4, roomContext);
  }

  public void addMessage(ChatMessage message) {
    messages.add(message);
  }

  /**
   * Joins the senders' nick names in the order they were added, with ", " between them: Ann then
   * Bob gives "Ann, Bob", and an empty list gives "". Every message needs a sender.
   */
  String getNames() {
    StringBuilder names = new StringBuilder();
    for (ChatMessage message : messages) {
      if (names.length() > 0) {
        names.append(", ");
      }
      names.append(message.getSender().getNickName());
    }
    return names.toString();
  }

  @Override
  public View createView(Context context, View convertView, ViewGroup parent) {
    TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
    view.setText(context.getString(R.string.chat_user_enter_room, getNames()));
    return view;
  }

  @Override
  public boolean equals(Object o) {
    // Compares the two lists element by element, in order; hashCode uses only the type, so equal
    // items always share a hash.
    return o instanceof UserEnterMessageItem && messages.equals(((UserEnterMessageItem) o).messages);
  }

  @Override
  public int hashCode() {
    return getType();
  }
}
