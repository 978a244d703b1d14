/*
 * Play/pause menu item: its text and icon follow the on state, and apply pauses or resumes the
 * control.
 */
package com.tencent.now.app.music.model.setting;

import com.tencent.accompany.R;
import com.tencent.now.app.music.controller.IMusicControl;

/**
 * Play and pause: on while the song is paused.
 */
public class PlayMenu extends SettingMenu {
  @Override
  public int getText() {
    return on ? R.string.music_menu_play : R.string.music_menu_pause;
  }

  @Override
  public int getIcon() {
    return on ? R.drawable.music_menu_play : R.drawable.music_menu_pause;
  }

  @Override
  protected void apply(IMusicControl control, boolean on) {
    // From reset (off) the first click pauses and the next resumes.
    if (on) {
      control.pauseMusic();
    } else {
      control.resumeMusic();
    }
  }
}
