/*
 * Draws the view's drawable as a circle filling the smaller side of the view, scaled to cover it
 * and centred, like a centre crop. A ring of borderWidth pixels in borderColor can be drawn on the
 * outer edge. The picture is drawn straight through a bitmap shader in onDraw, without ImageView's
 * own drawing.
 */
package com.tencent.now.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture cropped to a circle, with an optional ring around it.
 */
public class CircleImageView extends ImageView {

  /**
   * Both paints and the matrix are reused on every draw; only the shader is rebuilt each time.
   */
  private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private final Matrix shaderMatrix = new Matrix();

  /**
   * In pixels; 0 draws no ring and lets the picture fill the whole circle.
   */
  private int borderWidth = 0;

  private int borderColor = Color.WHITE;

  public CircleImageView(Context context) {
    super(context);
  }

  public CircleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * invalidate makes the next draw use the new value.
   */
  public void setBorderWidth(int borderWidth) {
    this.borderWidth = borderWidth;
    invalidate();
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Bitmap bitmap = toBitmap(getDrawable());
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    // Half of the smaller side: a 100x80 view gives a radius of 40.
    float radius = Math.min(getWidth(), getHeight()) / 2f;
    if (bitmap == null || radius <= 0) {
      return;
    }
    // The larger of the two ratios, so the bitmap covers both sides. A 50x50 bitmap in a 100x80
    // view scales by max(2, 1.6) = 2 to 100x100, then moves by (0, -10) to centre it.
    float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    shaderMatrix.setScale(scale, scale);
    shaderMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
        (getHeight() - bitmap.getHeight() * scale) / 2f);
    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    shader.setLocalMatrix(shaderMatrix);
    bitmapPaint.setShader(shader);
    // The picture stops at the inside of the ring.
    canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);
    if (borderWidth > 0) {
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setStrokeWidth(borderWidth);
      borderPaint.setColor(borderColor);
      // A stroke is centred on its path, so radius minus half the width puts the ring's outer edge
      // on the radius. With radius 40 and width 4 it is drawn at 38 and covers 36 to 40.
      canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
    }
  }

  /**
   * A drawable that is not a BitmapDrawable is drawn into a new bitmap on each call, at its
   * intrinsic size. A drawable with no intrinsic size (-1) gets 1 pixel on that side.
   */
  private static Bitmap toBitmap(Drawable drawable) {
    if (drawable == null) {
      return null;
    }
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    }
    int width = Math.max(drawable.getIntrinsicWidth(), 1);
    int height = Math.max(drawable.getIntrinsicHeight(), 1);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }
}
