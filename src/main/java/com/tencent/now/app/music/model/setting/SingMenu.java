/*
 * Track menu item: its text and icon follow the on state, and apply switches the control between
 * the original track and the accompaniment.
 */
package com.tencent.now.app.music.model.setting;

import com.tencent.accompany.R;
import com.tencent.now.app.music.controller.IMusicControl;

/**
 * Original track or accompaniment: on while the original plays.
 */
public class SingMenu extends SettingMenu {
  @Override
  public int getText() {
    return on ? R.string.music_menu_original : R.string.music_menu_accompany;
  }

  @Override
  public int getIcon() {
    return on ? R.drawable.music_menu_original : R.drawable.music_menu_accompany;
  }

  @Override
  protected void apply(IMusicControl control, boolean on) {
    // From reset (off) the first click asks for the original track, the next asks for the
    // accompaniment again.
    if (on) {
      control.setOriginal(true);
    } else {
      control.setOriginal(false);
    }
  }
}
