package com.tencent.now.app.music.viewmodel;

import android.app.Activity;

import com.tencent.accompany.databinding.DialogMusicConfigBinding;

/**
 * View model of the music config sheet; the sheet's layout binds nothing of it yet, so it only
 * holds the activity and the binding it is attached to.
 */
public class MusicConfigViewModel {
  private final Activity activity;
  private final DialogMusicConfigBinding binding;

  public MusicConfigViewModel(Activity activity, DialogMusicConfigBinding binding) {
    this.activity = activity;
    this.binding = binding;
  }
}
