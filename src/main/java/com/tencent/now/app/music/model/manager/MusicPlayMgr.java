package com.tencent.now.app.music.model.manager;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.music.controller.MusicControlView;
import com.tencent.now.app.music.model.data.MusicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's accompaniment list in the room: the songs picked on the music page, which one is
 * playing, and the control view that plays it.
 */
public class MusicPlayMgr {
  private static final String TAG = "MusicPlayMgr";
  private static final MusicPlayMgr instance = new MusicPlayMgr();

  private final List<MusicItem> musicList = new ArrayList<>();
  private int currentIndex = -1;
  private MusicItem playingRemoved;
  protected MusicControlView controlView;

  public static MusicPlayMgr getInstance() {
    return instance;
  }

  public void setMusicControlView(MusicControlView controlView) {
    this.controlView = controlView;
    if (controlView != null) {
      controlView.setPlayMgr(this);
    }
  }

  public MusicItem getCurrentMusic() {
    if (playingRemoved != null) {
      return playingRemoved;
    }
    if (currentIndex < 0 || currentIndex >= musicList.size()) {
      return null;
    }
    return musicList.get(currentIndex);
  }

  /**
   * Adds a song at the end of the list; a song already in it is not added twice.
   */
  public void addMusic(MusicItem item) {
    if (item == null || item.isEmpty() || indexOf(item.songId) >= 0) {
      return;
    }
    musicList.add(item);
  }

  /**
   * Removes a song; the one playing keeps playing and stays the current one until the next.
   */
  public void deleteMusic(String songId) {
    int index = indexOf(songId);
    if (index < 0) {
      return;
    }
    MusicItem removed = musicList.remove(index);
    if (index == currentIndex && playingRemoved == null) {
      playingRemoved = removed;
    }
    if (index <= currentIndex) {
      currentIndex--;
    }
  }

  /**
   * Takes the page's list and plays the song at pos; with no such position the list is only
   * taken and the song playing goes on.
   */
  public void playList(List<MusicItem> items, int pos) {
    setMusicList(items, -1);
    if (pos >= 0 && pos < musicList.size()) {
      play(pos);
    }
  }

  /**
   * Takes the page's list without changing the song playing; when that song is not in the list,
   * pos becomes the current position.
   */
  public void setMusicList(List<MusicItem> items, int pos) {
    MusicItem current = getCurrentMusic();
    playingRemoved = null;
    musicList.clear();
    if (items != null) {
      musicList.addAll(items);
    }
    int index = current == null ? -1 : indexOf(current.songId);
    if (index < 0 && pos >= 0 && pos < musicList.size()) {
      index = pos;
    }
    currentIndex = index;
  }

  /**
   * Plays the song after the current one, from the top after the last.
   */
  public void playNext() {
    if (musicList.isEmpty()) {
      return;
    }
    play((currentIndex + 1) % musicList.size());
  }

  public void release() {
    musicList.clear();
    currentIndex = -1;
    playingRemoved = null;
    controlView = null;
  }

  private void play(int index) {
    currentIndex = index;
    playingRemoved = null;
    MusicItem item = musicList.get(index);
    LogUtil.info(TAG, "play " + item.songId + " " + item.songName);
    if (controlView != null) {
      controlView.play(item);
    }
  }

  private int indexOf(String songId) {
    if (TextUtils.isEmpty(songId)) {
      return -1;
    }
    for (int i = 0; i < musicList.size(); i++) {
      if (songId.equals(musicList.get(i).songId)) {
        return i;
      }
    }
    return -1;
  }
}
