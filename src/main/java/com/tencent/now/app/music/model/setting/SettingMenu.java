package com.tencent.now.app.music.model.setting;

import android.databinding.BaseObservable;
import android.graphics.Color;
import android.view.View;

import com.tencent.now.app.music.controller.IMusicControl;

/**
 * One item of the music setting panel: an on/off state whose text and icon the panel shows,
 * usable while a song is set. A click flips the state and hands it to the player.
 */
public abstract class SettingMenu extends BaseObservable {
  private static final int COLOR_ENABLED = Color.WHITE;
  private static final int COLOR_DISABLED = 0x66FFFFFF;

  protected IMusicControl musicControl;
  protected boolean on;
  private boolean enabled;

  public void setMusicControl(IMusicControl musicControl) {
    this.musicControl = musicControl;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    notifyPropertyChanged(0);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isOn() {
    return on;
  }

  public int getTextColor() {
    return enabled ? COLOR_ENABLED : COLOR_DISABLED;
  }

  public int getVisibility() {
    return View.VISIBLE;
  }

  public void onClick() {
    if (!enabled || musicControl == null) {
      return;
    }
    on = !on;
    apply(musicControl, on);
    notifyPropertyChanged(0);
  }

  /**
   * Back to the state a new song starts in.
   */
  public void reset() {
    on = false;
    enabled = false;
    notifyPropertyChanged(0);
  }

  public abstract int getText();

  public abstract int getIcon();

  protected abstract void apply(IMusicControl control, boolean on);
}
