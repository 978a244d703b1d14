package com.tencent.now.app.music.model.manager;

/**
 * The K-song room's song list, kept apart from the video room's: songs are ordered through the
 * room, and a song still loading can be called off.
 */
public class KMusicPlayMgr extends MusicPlayMgr {
  private static final KMusicPlayMgr instance = new KMusicPlayMgr();

  public static KMusicPlayMgr getInstance() {
    return instance;
  }

  /**
   * True when the song was still loading and has stopped.
   */
  public boolean cancelDownload(String songId) {
    return controlView != null && controlView.cancelLoading(songId);
  }
}
