/*
 * Provides a TextView subclass for menu entries in the music settings, with the four standard view
 * constructors chained to the three-argument form. Its override of
 * setCompoundDrawablesWithIntrinsicBounds only delegates to TextView, so it behaves exactly like a
 * plain TextView.
 */
package com.tencent.now.app.music.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class MusicSettingMenuItem extends TextView {

  public MusicSettingMenuItem(Context context) {
    this(context, null);
  }

  public MusicSettingMenuItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MusicSettingMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * This constructor may only be called on API 21 and later, because the four-argument TextView
   * constructor exists only from Lollipop.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public MusicSettingMenuItem(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right,
      Drawable bottom) {
    super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
  }

}
