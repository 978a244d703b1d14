package com.tencent.now.app.privatemessage.widget;

/**
 * Told by the chat's input bar when its panel opens or closes and when the soft keyboard shows or
 * hides, so the chat window can resize.
 */
public interface IBottomPanelChange {
  void onPanelExpandChange(boolean isExpand);

  void onSoftKeyboardChange(boolean shown, int bottomHeight);
}
