/*
 * Lyric menu item: its text and icon follow the on state, and apply shows or hides the control's
 * lyric line.
 */
package com.tencent.now.app.music.model.setting;

import com.tencent.accompany.R;
import com.tencent.now.app.music.controller.IMusicControl;

/**
 * Lyric line: on while it is hidden.
 */
public class LyricsMenu extends SettingMenu {
  @Override
  public int getText() {
    return on ? R.string.music_menu_lyrics_show : R.string.music_menu_lyrics_hide;
  }

  @Override
  public int getIcon() {
    return on ? R.drawable.music_menu_lyrics_show : R.drawable.music_menu_lyrics_hide;
  }

  @Override
  protected void apply(IMusicControl control, boolean on) {
    // On hides the lyrics, so the first click after reset hides them and the next one shows them
    // again.
    if (on) {
      control.setLyricsShown(false);
    } else {
      control.setLyricsShown(true);
    }
  }
}
