/*
 * Shows the fixed "more messages" text as item type 9, reusing the given view when it is a
 * TextView.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * The line that says more messages are waiting below.
 */
public class MoreItem extends ChatItem {
  public MoreItem(RoomContext roomContext) {
    super(9, roomContext);
  }

  @Override
  public View createView(Context context, View convertView, ViewGroup parent) {
    // Any other recycled view is dropped and a new TextView is made, so the adapter gets a
    // TextView either way.
    TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
    view.setText(R.string.chat_more_messages);
    return view;
  }
}
