package com.tencent.now.app.videoroom.logic;

import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.tencent.misc.utils.DeviceManager;

/**
 * Styling of the room's input boxes.
 */
public class EditTextUtil {

  /**
   * Gives the box a 2 dp cursor of the given color.
   */
  public static void setCursorColor(EditText editText, int color) {
    if (editText == null) {
      return;
    }
    GradientDrawable cursor = new GradientDrawable();
    cursor.setColor(color);
    cursor.setSize(DeviceManager.dip2px(2), editText.getLineHeight());
    editText.setTextCursorDrawable(cursor);
  }
}
