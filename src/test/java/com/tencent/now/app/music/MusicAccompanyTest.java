/*
 * Checks MusicPlayMgr, a singleton, together with MusicControlView and MusicSettingView. playList
 * starts a song in the control view, and the lyric line follows the play clock. Items on the
 * setting panel pause, resume and reset the player. setMusicList keeps the song that is playing
 * current, and playNext after a delete moves on. The song helper builds an item from JSON and
 * registers its URL with ShadowMediaPlayer. tearDown releases the singleton after each test so no
 * song or view carries over.
 */
package com.tencent.now.app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.now.app.music.controller.MusicControlView;
import com.tencent.now.app.music.model.data.MusicItem;
import com.tencent.now.app.music.model.manager.MusicPlayMgr;
import com.tencent.now.app.music.view.MusicSettingView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The anchor's accompaniment: songs picked on the music page play through the room's control
 * view, the setting panel acts on the player, and the lyric line follows the play position.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicAccompanyTest {

  /**
   * song_id goes into the JSON unquoted, the name is "s" plus the id, and "cb" plus the id becomes
   * the item's callback. MediaInfo gives a 60000 ms duration and no preparation delay, so the
   * shadow player can prepare that URL.
   */
  private static MusicItem song(String id, String url, String lyric) {
    MusicItem item = MusicItem.parse("{\"song_id\":" + id + ",\"song_name\":\"s" + id
        + "\",\"accompany_url\":\"" + url + "\",\"lyric\":\"" + lyric + "\"}", "cb" + id);
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
    return item;
  }

  @After
  public void tearDown() {
    MusicPlayMgr.getInstance().release();
  }

  @Test
  public void pickedSongsPlayAndThePanelControlsThem() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    MusicControlView control = new MusicControlView(activity);
    activity.setContentView(control);
    MusicSettingView setting = new MusicSettingView(activity);
    control.setMusicSettingView(setting);
    MusicPlayMgr.getInstance().setMusicControlView(control);

    // The escaped \n is a newline once the JSON is decoded. That gives "la" at 0 s and "da" at
    // both 1.5 s and 3 s.
    MusicItem first = song("11", "http://music.example/11.m4a", "[00:00.00]la\\n[00:01.50][00:03.00]da");
    MusicItem second = song("12", "http://music.example/12.m4a", "");
    MusicPlayMgr.getInstance().playList(Arrays.asList(first, second), 0);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("cb11", first.callback);
    assertEquals("11", MusicPlayMgr.getInstance().getCurrentMusic().songId);
    assertTrue(control.isPlaying());
    TextView lyric = (TextView) control.getChildAt(0);
    // 1700 ms is past the 1.5 s mark and before 3 s, so the line shown must be "da".
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
    assertEquals("da", lyric.getText().toString());

    // The pause item pauses and resumes the song.
    setting.getViewModel().mPlayMenu.onClick();
    assertFalse(control.isPlaying());
    setting.getViewModel().mPlayMenu.onClick();
    assertTrue(control.isPlaying());

    // The page's list comes again: the song playing stays current; deleting it makes the next
    // song the one after it.
    MusicPlayMgr.getInstance().setMusicList(Arrays.asList(second, first), 0);
    assertEquals("11", MusicPlayMgr.getInstance().getCurrentMusic().songId);
    MusicPlayMgr.getInstance().deleteMusic("11");
    // With 11 deleted from the list [12, 11], playNext must make 12 current and playing.
    MusicPlayMgr.getInstance().playNext();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("12", MusicPlayMgr.getInstance().getCurrentMusic().songId);
    assertTrue(control.isPlaying());

    // Reset ends the accompaniment and hides the control view.
    setting.getViewModel().onResetClick();
    assertFalse(control.isPlaying());
    assertEquals(View.GONE, control.getVisibility());
    // After reset the pause item is disabled.
    assertFalse(setting.getViewModel().mPlayMenu.isEnabled());
  }

  @Test
  public void panelItemsDoNothingBeforeASongIsSet() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    MusicControlView control = new MusicControlView(activity);
    MusicSettingView setting = new MusicSettingView(activity);
    control.setMusicSettingView(setting);

    setting.getViewModel().mSingMenu.onClick();
    assertFalse(setting.getViewModel().mSingMenu.isOn());
    assertNull(MusicPlayMgr.getInstance().getCurrentMusic());
  }

  @Test
  public void theSongPlayingStaysCurrentWhenDeletedFromTheList() {
    MusicItem first = song("21", "http://music.example/21.m4a", "");
    MusicItem second = song("22", "http://music.example/22.m4a", "");
    // Index 1 starts song 22. Deleting that song from the list must not change the current song.
    MusicPlayMgr.getInstance().playList(Arrays.asList(first, second), 1);

    MusicPlayMgr.getInstance().deleteMusic("22");
    assertEquals("22", MusicPlayMgr.getInstance().getCurrentMusic().songId);
  }
}
