/*
 * Plays one song at a time through a MediaPlayer that is created anew for each start and released
 * before the next. A song started with play, or switched with setOriginal, goes through
 * startPlayer, which prepares asynchronously; a new player begins playing only in its prepared
 * callback, which also seeks, applies the mute flag, turns on mixing and starts the lyric tick.
 * Callbacks compare their player with the player field, so those from a released player do
 * nothing. While playing, the tick re-posts itself and shows the lyric line for the position, read
 * from a time-sorted map parsed from LRC text.
 */
package com.tencent.now.app.music.controller;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.music.model.data.MusicItem;
import com.tencent.now.app.music.model.manager.MusicPlayMgr;
import com.tencent.now.app.music.view.MusicSettingView;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The accompaniment player in the room: plays the song MusicPlayMgr hands it (accompaniment or
 * original track), shows the lyric line at the play position, and shows the track's loading on
 * the setting panel. The room reaches it through AccompanyExternalInter.
 */
public class MusicControlView extends FrameLayout implements IMusicControl {

  /**
   * What the control view asks of the room it plays in.
   */
  public interface AccompanyExternalInter {
    long getAnchorId();

    long getMainRoomId();

    void setSubRoomOpen(boolean open);

    boolean isAutoReconnect();

    /**
     * Mixes the accompaniment into the room's stream, or stops mixing it.
     */
    default void enableAccompany(boolean enable) {
    }

    default void setAvPlayerFlag(boolean close) {
    }
  }

  private static final String TAG = "MusicControlView";
  /**
   * Delay between lyric refreshes, so a new line shows at most this long after its time is
   * reached.
   */
  private static final long TICK_MS = 200L;
  /**
   * Matches one time tag: "[01:23.45]" gives minutes "01", seconds "23" and fraction "45"; the
   * fraction is optional and may follow a dot or a colon.
   */
  private static final Pattern LRC_TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

  private final TextView lyricView;
  private AccompanyExternalInter externalInter;
  private MusicSettingView settingView;
  /**
   * Kept so that a setting view attached later still receives the type.
   */
  private int accompanyType;
  private boolean isInit;
  private MediaPlayer player;
  /**
   * True only from onPrepared until the next releasePlayer; every call that needs a prepared
   * player checks it first.
   */
  private boolean prepared;
  private boolean original;
  private boolean muted;
  private MusicItem musicItem;
  private MusicPlayMgr playMgr;
  /**
   * Lyric start time in ms mapped to its text; a new map replaces it for each song.
   */
  private TreeMap<Long, String> lyricLines = new TreeMap<>();

  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      // The tick ends itself once playback pauses or the player is released; resumeMusic and
      // onPrepared post it again.
      if (!isPlaying()) {
        return;
      }
      lyricView.setText(lyricAt(player.getCurrentPosition()));
      postDelayed(this, TICK_MS);
    }
  };

  public MusicControlView(Context context) {
    this(context, null);
  }

  public MusicControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
    lyricView = new TextView(context);
    lyricView.setGravity(Gravity.CENTER);
    addView(lyricView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }

  /**
   * The list whose next song plays when a song ends.
   */
  public void setPlayMgr(MusicPlayMgr playMgr) {
    this.playMgr = playMgr;
  }

  public void setMusicSettingView(MusicSettingView settingView) {
    this.settingView = settingView;
    if (settingView != null) {
      settingView.setMusicControl(this);
      settingView.setAccompanyType(accompanyType);
    }
  }

  /**
   * 0 in a video room, 1 in a K-song room.
   */
  public void setAccompanyType(int type) {
    accompanyType = type;
    if (settingView != null) {
      settingView.setAccompanyType(type);
    }
  }

  public void setExternalCallback(Activity activity, AccompanyExternalInter externalInter) {
    this.externalInter = externalInter;
    isInit = true;
  }

  public boolean getIsInit() {
    return isInit;
  }

  public void showControlPanel() {
    if (settingView != null) {
      settingView.setVisibility(VISIBLE);
    }
  }

  public void hideControlPanel() {
    if (settingView != null) {
      settingView.setVisibility(GONE);
    }
  }

  /**
   * Starts a song from its beginning, in the track (original or accompaniment) chosen last.
   */
  public void play(MusicItem item) {
    // Releasing first also removes the old tick, and since player changes, the old player's
    // callbacks no longer match it.
    releasePlayer();
    musicItem = item;
    lyricLines = parseLyric(item.songLyric);
    lyricView.setText("");
    setVisibility(VISIBLE);
    if (settingView != null) {
      settingView.setMusicItem(item);
      settingView.setProgress(0f);
    }
    startPlayer(0);
  }

  @Override
  public boolean isPlaying() {
    // The player is asked for its state only once prepared is true.
    return prepared && player != null && player.isPlaying();
  }

  @Override
  public void pauseMusic() {
    if (isPlaying()) {
      player.pause();
    }
  }

  @Override
  public void resumeMusic() {
    // Only a prepared, paused player restarts; posting the tick restarts the lyric refresh, which
    // stopped when it found the player paused.
    if (prepared && player != null && !player.isPlaying()) {
      player.start();
      post(tick);
    }
  }

  @Override
  public void setOriginal(boolean original) {
    // The same value returns early, so a repeated click does not reload the track.
    if (this.original == original) {
      return;
    }
    this.original = original;
    // With no player (nothing loading, or the load failed) only the flag changes, and the next
    // play uses it.
    if (musicItem != null && player != null) {
      // The position is read before release; a player still loading restarts from 0. Example: a
      // switch at 65000 ms seeks the new track to 65000 once it is prepared.
      int position = prepared ? player.getCurrentPosition() : 0;
      releasePlayer();
      startPlayer(position);
    }
  }

  @Override
  public void setMuted(boolean muted) {
    this.muted = muted;
    // applyVolume does nothing before preparation; onPrepared applies the flag then.
    applyVolume();
  }

  @Override
  public void setLyricsShown(boolean shown) {
    lyricView.setVisibility(shown ? VISIBLE : GONE);
  }

  /**
   * Stops loading the song if it is still loading; true when it was.
   */
  public boolean cancelLoading(String songId) {
    // False when there is no song, it is already prepared, no player is loading, or the id belongs
    // to another song; TextUtils.equals accepts null.
    if (musicItem == null || prepared || player == null || !TextUtils.equals(songId, musicItem.songId)) {
      return false;
    }
    releasePlayer();
    return true;
  }

  public void stopMusic() {
    releasePlayer();
    if (externalInter != null) {
      // Mixing is turned off even if nothing was playing.
      externalInter.enableAccompany(false);
    }
  }

  /**
   * Ends the accompaniment: the song stops, the panel is reset, and with hide the view goes away.
   */
  @Override
  public void stopAccompany(boolean hide) {
    stopMusic();
    // With no song, a later setOriginal only records the flag.
    musicItem = null;
    lyricLines = new TreeMap<>();
    lyricView.setText("");
    if (settingView != null) {
      settingView.reset();
    }
    if (hide) {
      setVisibility(GONE);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    releasePlayer();
  }

  private void startPlayer(final int startMs) {
    // When the chosen track has no url the other one plays: original chosen but only accompanyUrl
    // set plays the accompaniment, while original stays true.
    String url = original ? musicItem.originalUrl : musicItem.accompanyUrl;
    if (TextUtils.isEmpty(url)) {
      url = original ? musicItem.accompanyUrl : musicItem.originalUrl;
    }
    // With neither url the player stays null, since callers have already released the old one.
    if (TextUtils.isEmpty(url)) {
      LogUtil.error(TAG, "no track for song " + musicItem.songId);
      return;
    }
    final MediaPlayer mediaPlayer = new MediaPlayer();
    // Set before the listeners, which compare their player with this field.
    player = mediaPlayer;
    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        // Ignores a player that was released or replaced while it prepared.
        if (player != mp) {
          return;
        }
        prepared = true;
        if (settingView != null) {
          settingView.setProgress(1f);
        }
        if (startMs > 0) {
          // Seeking before start makes a track switch go on from the old position.
          mp.seekTo(startMs);
        }
        applyVolume();
        mp.start();
        if (externalInter != null) {
          externalInter.enableAccompany(true);
        }
        post(tick);
      }
    });
    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
      @Override
      public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Buffering is shown only while loading: 40 percent sets progress 0.4.
        if (player == mp && !prepared && settingView != null) {
          settingView.setProgress(percent / 100f);
        }
      }
    });
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        if (player == mp && playMgr != null) {
          // MusicPlayMgr picks the next index and calls play on this view again.
          playMgr.playNext();
        }
      }
    });
    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.error(TAG, "play error " + what + "/" + extra);
        // Returning true marks the error handled, so MediaPlayer does not call onCompletion and no
        // next song starts.
        return true;
      }
    });
    try {
      mediaPlayer.setDataSource(url);
      mediaPlayer.prepareAsync();
    } catch (IOException | IllegalStateException e) {
      LogUtil.error(TAG, "cannot play " + url + ": " + e);
      // A failed setup leaves the view idle with player null.
      releasePlayer();
    }
  }

  private void applyVolume() {
    if (player != null && prepared) {
      float volume = muted ? 0f : 1f;
      player.setVolume(volume, volume);
    }
  }

  private void releasePlayer() {
    // The tick is removed first so it cannot read a released player.
    removeCallbacks(tick);
    if (player != null) {
      player.release();
      player = null;
    }
    prepared = false;
  }

  /**
   * Reads LRC text: each line's "[mm:ss.xx]" tags give the times at which its text shows.
   */
  static TreeMap<Long, String> parseLyric(String lyric) {
    TreeMap<Long, String> lines = new TreeMap<>();
    if (TextUtils.isEmpty(lyric)) {
      return lines;
    }
    // Splits on LF or CRLF.
    for (String line : lyric.split("\r?\n")) {
      Matcher matcher = LRC_TIME.matcher(line);
      int textStart = 0;
      TreeMap<Long, String> times = new TreeMap<>();
      // Only tags packed together at the start of the line count; the first tag after text, or
      // after a gap, ends the loop. Example: "[00:12.5][01:02]Hi" gives times 12500 and 62000,
      // both with text "Hi".
      while (matcher.find() && matcher.start() == textStart) {
        // Minutes times 60000 plus seconds times 1000.
        long ms = Long.parseLong(matcher.group(1)) * 60000L + Long.parseLong(matcher.group(2)) * 1000L;
        String fraction = matcher.group(3);
        if (fraction != null) {
          // The fraction is padded to three digits and cut there: "5" gives 500 ms, "45" gives
          // 450, "1234" gives 123.
          ms += Long.parseLong((fraction + "00").substring(0, 3));
        }
        // Used as a sorted set of times, so a time repeated on a line counts once.
        times.put(ms, "");
        textStart = matcher.end();
      }
      String text = line.substring(textStart).trim();
      // A line without tags adds nothing; a later line with the same time overwrites the earlier
      // text.
      for (Long time : times.keySet()) {
        lines.put(time, text);
      }
    }
    return lines;
  }

  String lyricAt(long positionMs) {
    // Takes the last line whose time is at or before the position: with lines at 12500 and 62000,
    // 30000 shows the first and 5000 shows "".
    Map.Entry<Long, String> entry = lyricLines.floorEntry(positionMs);
    return entry == null ? "" : entry.getValue();
  }
}
