/*
 * Draws a filled pie-style overlay that shrinks as loading progresses, and hides itself once
 * loading is complete. setProgress stores the fraction, switches visibility and triggers a redraw,
 * and onDraw turns the stored fraction into an arc.
 */
package com.tencent.now.app.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MusicLoadingCircleView extends View {

  Paint paint;
  private RectF bounds;
  private float progress;

  public MusicLoadingCircleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public MusicLoadingCircleView(Context context) {
    this(context, null);
  }

  public MusicLoadingCircleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }


  private void initView() {
    paint = new Paint();
    paint.setAntiAlias(true);
    // Alpha 204 of 255 gives a white fill at roughly 80% opacity, so the content underneath stays
    // faintly visible.
    paint.setARGB(204, 255, 255, 255);
    paint.setStyle(Paint.Style.FILL);
    bounds = new RectF();
    progress = 0.0f;
    // The view starts hidden and only appears after the first setProgress call below 1.
    setVisibility(View.GONE);
  }


  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (progress >= 0.0f) {
      int w = getMeasuredWidth();
      // The bounds are square and use the width for both sides, so the view should be laid out
      // square or the circle is clipped or stretched.
      bounds.set(0, 0, w, w);
      // Remaining part of the circle, drawn counter-clockwise from the top
      float sweep = ((1.0f - progress) * 360.0f);
      // For progress 0.25, sweep is 0.75 × 360 = 270 degrees, so three quarters of the circle
      // remain covered.
      canvas.drawArc(bounds, 270.0f, -sweep, true, paint);
    }
  }

  public void setProgress(float per) {
    // At 1 or above the view is hidden and progress keeps its previous value, so the next call
    // below 1 redraws from the new value.
    if (per >= 1.0f) {
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
      progress = per;
    }
    invalidate();
  }

}
