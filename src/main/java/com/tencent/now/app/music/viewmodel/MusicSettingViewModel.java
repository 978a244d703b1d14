package com.tencent.now.app.music.viewmodel;

import android.view.View;
import android.widget.TextView;

import com.tencent.accompany.databinding.LayoutMusicSettingViewBinding;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.music.controller.IMusicControl;
import com.tencent.now.app.music.model.data.MusicItem;
import com.tencent.now.app.music.model.setting.LyricsMenu;
import com.tencent.now.app.music.model.setting.PlayMenu;
import com.tencent.now.app.music.model.setting.SingMenu;
import com.tencent.now.app.music.model.setting.VolumeMenu;

/**
 * The music setting panel: the round music button opens and closes the menu row, whose items
 * (pause, original track, mute, lyric) act on the player while a song is set; reset ends the
 * accompaniment.
 */
public class MusicSettingViewModel {
  private static final String TAG = "MusicSettingViewModel";

  public final SingMenu mSingMenu = new SingMenu();
  public final VolumeMenu mVolumeMenu = new VolumeMenu();
  public final LyricsMenu mLyricsMenu = new LyricsMenu();
  public final PlayMenu mPlayMenu = new PlayMenu();

  private final LayoutMusicSettingViewBinding binding;
  private IMusicControl musicControl;

  public MusicSettingViewModel(LayoutMusicSettingViewBinding binding) {
    this.binding = binding;
    binding.settingsLayout.setVisibility(View.GONE);
  }

  /**
   * Shows the menu icon above the item's text.
   */
  public static void setIcon(TextView view, int icon) {
    view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
  }

  public void setMusicControl(IMusicControl musicControl) {
    this.musicControl = musicControl;
    mSingMenu.setMusicControl(musicControl);
    mVolumeMenu.setMusicControl(musicControl);
    mLyricsMenu.setMusicControl(musicControl);
    mPlayMenu.setMusicControl(musicControl);
  }

  public void setAccompanyType(int type) {
    LogUtil.info(TAG, "accompany type " + type);
  }

  public void setProgress(float progress) {
    binding.circleProgress.setProgress(progress);
  }

  /**
   * A new song starts with every menu off and usable.
   */
  public void setMusicItem(MusicItem musicItem) {
    reset();
    boolean enabled = musicItem != null && !musicItem.isEmpty();
    mSingMenu.setEnabled(enabled);
    mVolumeMenu.setEnabled(enabled);
    mLyricsMenu.setEnabled(enabled);
    mPlayMenu.setEnabled(enabled);
  }

  public void reset() {
    mSingMenu.reset();
    mVolumeMenu.reset();
    mLyricsMenu.reset();
    mPlayMenu.reset();
    // 1 hides the loading circle: nothing is loading.
    binding.circleProgress.setProgress(1f);
  }

  public void onMusicControlClick() {
    boolean shown = binding.settingsLayout.getVisibility() == View.VISIBLE;
    binding.settingsLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
  }

  public void onResetClick() {
    if (musicControl != null) {
      musicControl.stopAccompany(true);
    }
  }

  public void release() {
    setMusicControl(null);
  }
}
