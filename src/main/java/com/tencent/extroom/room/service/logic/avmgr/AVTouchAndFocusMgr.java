/*
 * Links a FocusAnimateView to a callback. attachFocusView shows the view, installs the touch and
 * focus-request listeners and enables focus. Every touch is passed to the callback, and a plain
 * ACTION_UP enables focus again, while focus requests from the view go to onFocusRequested.
 * detachFocusView hides the view, removes both listeners and drops the view and the callback.
 */
package com.tencent.extroom.room.service.logic.avmgr;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.common.widget.FocusAnimateView;

public class AVTouchAndFocusMgr
{
  /**
   * Raw action of the most recent touch, written on each event.
   */
  private int action = -1;

  private Callback callback;
  private FocusAnimateView.OnRequestFocusListener focusRequestListener = new FocusAnimateView.OnRequestFocusListener()
  {
    @Override
    public void onRequestFocus(Rect rect)
    {
      LogUtil.error("AVTouchAndFocusMgr", "AVTouchAndFocusMgr-----onRequestFocus, rect = " + rect.toString());
      if (AVTouchAndFocusMgr.this.callback != null)
        AVTouchAndFocusMgr.this.callback.onFocusRequested(rect);
    }
  };
  private FocusAnimateView focusView;
  private boolean initialized;
  private View.OnTouchListener touchListener = new View.OnTouchListener()
  {
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
      // The raw action includes pointer-index bits, so only a plain ACTION_UP matches.
      AVTouchAndFocusMgr.this.action = event.getAction();
      if (AVTouchAndFocusMgr.this.callback != null)
        AVTouchAndFocusMgr.this.callback.onTouchEvent(event);
      if (AVTouchAndFocusMgr.this.action == MotionEvent.ACTION_UP)
      {
        // This listener is installed only by attachFocusView and removed on detach, so focusView
        // is set whenever this runs.
        AVTouchAndFocusMgr.this.focusView.setEnableFocus(true);
        if (!AVTouchAndFocusMgr.this.initialized)
        {
          AVTouchAndFocusMgr.this.focusView.setLastEnableFocus(false);
          AVTouchAndFocusMgr.this.initialized = true;
        }
      }
      // Returning true consumes every event, including ACTION_DOWN, so the view keeps receiving
      // the rest of each gesture.
      return true;
    }
  };

  public AVTouchAndFocusMgr(Callback callback)
  {
    this.callback = callback;
  }

  public void attachFocusView(FocusAnimateView view)
  {
    LogUtil.error("AVTouchAndFocusMgr", "AVTouchAndFocusMgr-----init");
    this.focusView = view;
    this.focusView.setVisibility(View.VISIBLE);
    this.focusView.setOnTouchListener(this.touchListener);
    this.focusView.setOnRequestFocusListener(this.focusRequestListener);
    this.focusView.setEnableFocus(true);
    this.initialized = true;
  }

  public void detachFocusView()
  {
    // A second detach does nothing. The callback is cleared here and attachFocusView does not
    // restore it, so after a reattach touches and focus requests reach no callback.
    if (this.focusView != null)
    {
      this.focusView.setVisibility(View.GONE);
      this.focusView.setOnTouchListener(null);
      this.focusView.setOnRequestFocusListener(null);
      this.focusView = null;
      this.callback = null;
    }
  }

  /**
   * Package-private, so only classes in this package can supply a callback.
   */
  static abstract interface Callback
  {
    public abstract void onFocusRequested(Rect rect);

    public abstract void onTouchEvent(MotionEvent event);
  }
}
