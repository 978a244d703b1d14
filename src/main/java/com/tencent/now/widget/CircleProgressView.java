/*
 * Draws a pie-style progress indicator: a thin outer ring plus a filled wedge that starts at the
 * top and grows clockwise in proportion to progress over totalProgress. Nothing is drawn while
 * progress is 0 or less.
 */
package com.tencent.now.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.misc.utils.DeviceManager;

public class CircleProgressView extends View
{
	private Paint ringPaint;
	private Paint fillPaint;
	private int strokeWidth = 0;
	private int padding = 0;
	private int progress;
	private int totalProgress;
	private RectF rect;

	public CircleProgressView(Context context)
	{
		super(context);
		init();
	}

	public CircleProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public void init()
	{
		ringPaint = new Paint();
		ringPaint.setARGB(0xcc, 0xff, 0xff, 0xff);
		// 设置抗锯齿
		ringPaint.setAntiAlias(true);
		// 设置描边
		ringPaint.setStrokeWidth(DeviceManager.dip2px(getContext(), 1));
		ringPaint.setStyle(Paint.Style.STROKE);

		fillPaint = new Paint();
		fillPaint.setARGB(0xcc, 0xff, 0xff, 0xff);
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);

		strokeWidth = DeviceManager.dip2px(getContext(), 1);
		padding = DeviceManager.dip2px(getContext(), 2);
		rect = new RectF();
		// Starts hidden, and neither setter changes visibility, so callers must show the view
		// themselves.
		setVisibility(View.GONE);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (progress > 0)
		{
			int width = getMeasuredWidth();
			// Only the measured width is used, for both axes, so the drawing is a square of that
			// width. With width 100 and a 2 px stroke, the ring radius is 48.
			int radius = width / 2 - strokeWidth;

			// 画外圈
			canvas.drawCircle(width / 2, width / 2, radius, ringPaint);

			// 画扇形区域
			rect.set(strokeWidth + padding, strokeWidth + padding, width
					- strokeWidth - padding, width - strokeWidth - padding);

			// Integer math: progress 30 of 120 gives 30*360/120 = 90 degrees. totalProgress must
			// be nonzero before a positive progress is drawn, or the division throws.
			int sweep = progress * 360 / totalProgress;

			// 270 degrees is the top in Android's clockwise angles, and useCenter true closes the
			// arc into a wedge.
			canvas.drawArc(rect, 270, sweep, true, fillPaint);
		}
	}

	public void setTotalProgress(int total)
	{
		totalProgress = total;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
		invalidate();
	}

}
