package com.tencent.now.app.privatemessage.widget;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.privatemessage.adapter.PMChatAdapter;
import com.tencent.now.app.privatemessage.data.PMChatMessage;

/**
 * Draws one kind of chat row. The adapter hands itself over before each getView.
 */
public abstract class PMBaseChatItemBuilder {
  protected PMChatAdapter adapter;

  public void setAdapter(PMChatAdapter adapter) {
    this.adapter = adapter;
  }

  public abstract View getView(PMChatMessage message, View convertView, ViewGroup parent,
                               int position);

  /** The row's time text, empty when the adapter decided not to show it. */
  protected static String timeText(PMChatMessage message) {
    return message.showTime ? BasicUtils.formatTime(message.getTime() * 1000) : "";
  }
}
