package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A layer over the camera preview: a tap, while focusing is enabled, shows a shrinking focus frame
 * at the tapped point and asks the listener to focus the camera on that area.
 */
public class FocusAnimateView extends View {

  public interface OnRequestFocusListener {
    void onRequestFocus(Rect rect);
  }

  private static final int FOCUS_SIZE_DP = 70;
  private static final long SHOW_MS = 600L;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private OnRequestFocusListener onRequestFocusListener;
  private boolean enableFocus;
  private boolean lastEnableFocus = true;
  private Rect focusRect;
  private long focusStart;

  private final Runnable hideFrame = new Runnable() {
    @Override
    public void run() {
      focusRect = null;
      invalidate();
    }
  };

  public FocusAnimateView(Context context) {
    this(context, null);
  }

  public FocusAnimateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.WHITE);
    paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
  }

  public void setOnRequestFocusListener(OnRequestFocusListener listener) {
    this.onRequestFocusListener = listener;
  }

  public void setEnableFocus(boolean enable) {
    this.enableFocus = enable;
  }

  /**
   * False makes the gesture now ending no focus tap; every gesture after it is one again.
   */
  public void setLastEnableFocus(boolean enable) {
    this.lastEnableFocus = enable;
  }

  /**
   * The touch listener sees every event first; when the gesture ends with focusing enabled, the
   * tapped point is focused.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    boolean handled = super.dispatchTouchEvent(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (enableFocus && lastEnableFocus) {
        requestFocusAt((int) event.getX(), (int) event.getY());
      }
      lastEnableFocus = true;
    }
    return handled;
  }

  private void requestFocusAt(int x, int y) {
    int half = (int) (FOCUS_SIZE_DP * getResources().getDisplayMetrics().density / 2);
    focusRect = new Rect(x - half, y - half, x + half, y + half);
    focusStart = System.currentTimeMillis();
    removeCallbacks(hideFrame);
    postDelayed(hideFrame, SHOW_MS);
    invalidate();
    if (onRequestFocusListener != null) {
      onRequestFocusListener.onRequestFocus(new Rect(focusRect));
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Rect rect = focusRect;
    if (rect == null) {
      return;
    }
    // The frame shrinks to 80% over the first third of its showing time.
    float done = Math.min(1f, (System.currentTimeMillis() - focusStart) / (SHOW_MS / 3f));
    float scale = 1f - 0.2f * done;
    float halfW = rect.width() * scale / 2f;
    float halfH = rect.height() * scale / 2f;
    canvas.drawRect(rect.centerX() - halfW, rect.centerY() - halfH, rect.centerX() + halfW, rect.centerY() + halfH, paint);
    if (done < 1f) {
      postInvalidateOnAnimation();
    }
  }
}
