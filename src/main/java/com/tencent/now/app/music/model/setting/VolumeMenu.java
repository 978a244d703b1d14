/*
 * Mute menu item: its text and icon follow the on state, and apply mutes or unmutes the control.
 */
package com.tencent.now.app.music.model.setting;

import com.tencent.accompany.R;
import com.tencent.now.app.music.controller.IMusicControl;

/**
 * Sound of the song: on while it is muted.
 */
public class VolumeMenu extends SettingMenu {
  @Override
  public int getText() {
    return on ? R.string.music_menu_unmute : R.string.music_menu_mute;
  }

  @Override
  public int getIcon() {
    return on ? R.drawable.music_menu_unmute : R.drawable.music_menu_mute;
  }

  @Override
  protected void apply(IMusicControl control, boolean on) {
    // From reset (off) the first click mutes, the next restores sound.
    if (on) {
      control.setMuted(true);
    } else {
      control.setMuted(false);
    }
  }
}
