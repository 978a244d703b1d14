package com.tencent.now.app.music.viewmodel;

import android.databinding.BaseObservable;

/**
 * View model of the lyrics panel: while the song shows its video the lyric view is hidden; a tap
 * on the lyrics label switches between the video and the lyric lines.
 */
public class MusicLyricsViewModel extends BaseObservable {
  /** The lyrics layout's property id of "video". */
  private static final int PROPERTY_VIDEO = 42;

  private boolean video;

  public boolean isVideo() {
    return video;
  }

  public void onLyricsClick() {
    video = !video;
    notifyPropertyChanged(PROPERTY_VIDEO);
  }
}
