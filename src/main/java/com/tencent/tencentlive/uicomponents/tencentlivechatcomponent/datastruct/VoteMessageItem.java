/*
 * Shows a vote-success line in chat. setText stores the text and sets needsInit. getView ignores
 * reusableView, inflates a fresh row on every call and keeps that row and its TextView in public
 * fields.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.PublicScreenItem;

/**
 * 投票成功公屏消息
 */
public class VoteMessageItem extends PublicScreenItem {

  public View itemView;
  public TextView messageView;

  public String text;

  public VoteMessageItem() {
    // Passes 11 to the base constructor as this item's type.
    super(11);
  }

  public void setText(String text) {
    this.text = text;
    needsInit = true;
  }

  @Override
  public View getView(Context context, View reusableView, ViewGroup parent) {
    // Each call overwrites itemView and messageView, so they always refer to the row from the most
    // recent call.
    itemView = View.inflate(context, R.layout.listitem_vote_message, null);
    itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    messageView = itemView.findViewById(R.id.vote_message_tv);
    messageView.setText(text);
    return itemView;
  }
}
