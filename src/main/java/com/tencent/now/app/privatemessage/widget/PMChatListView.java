package com.tencent.now.app.privatemessage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;

/**
 * The message list of a private chat. A list takes no click listener of its own, so a tap on the
 * list (not a scroll) is handed to the one set here, for closing the input panel.
 */
public class PMChatListView extends LiteLiveListView {
  private OnClickListener tapListener;
  private final GestureDetector tapDetector;

  public PMChatListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        if (tapListener != null) {
          tapListener.onClick(PMChatListView.this);
        }
        return false;
      }
    });
  }

  @Override
  public void setOnClickListener(OnClickListener listener) {
    tapListener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    tapDetector.onTouchEvent(ev);
    return super.onTouchEvent(ev);
  }
}
