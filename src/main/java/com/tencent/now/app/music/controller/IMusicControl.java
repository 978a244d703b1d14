package com.tencent.now.app.music.controller;

/**
 * What the music setting panel asks of the player under it.
 */
public interface IMusicControl {
  boolean isPlaying();

  void pauseMusic();

  void resumeMusic();

  /**
   * Plays the original track (true) or the accompaniment (false) from the current position.
   */
  void setOriginal(boolean original);

  void setMuted(boolean muted);

  void setLyricsShown(boolean shown);

  void stopAccompany(boolean hide);
}
