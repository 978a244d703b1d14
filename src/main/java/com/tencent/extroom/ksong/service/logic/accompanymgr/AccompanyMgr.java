/*
 * Wraps the accompaniment service for the K-song room: the play, sync, pause and stop calls go
 * straight to the service, and the service's pushes come back through one listener that forwards
 * song ends and validity checks to IAccompanyEvent. curSong holds the song started here until it
 * is stopped or ends, and notifySongEnding reports only while it is set. release stops the song
 * and drops the event, so later pushes are ignored and song requests are refused.
 */
package com.tencent.extroom.ksong.service.logic.accompanymgr;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.ksong.service.basicservice.interfaces.IAccompanyService;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.SongInfo;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.music.model.data.MusicItem;

/**
 * The K-song room's accompaniment: plays, pauses and stops the singer's song through the
 * accompaniment service, and tells the room when a song played to its end.
 */
public class AccompanyMgr implements IManager {
    private static final String TAG = "AccompanyMgr";
    private IAccompanyService accompanyService;
    private IRoomStatusProvider roomStatusProvider;
    private IAccompanyEvent accompanyEvent;
    private IExtRoomService.OnUIEvent uiEventListener;
    private SongInfo curSong;

    public AccompanyMgr(IAccompanyService accompanyService, IRoomStatusProvider roomStatusProvider, IAccompanyEvent accompanyEvent) {
        this.accompanyService = accompanyService;
        this.roomStatusProvider = roomStatusProvider;
        this.accompanyEvent = accompanyEvent;
        accompanyService.addPushListener(pushListener);
    }

    private IAccompanyService.OnAccompanyPushListener pushListener = new IAccompanyService.OnAccompanyPushListener() {
        @Override
        public boolean onSongRequested(long requester, String songName, long songId) {
            // Asks the room whether a song-request push is still current, stamping it with the
            // current server time; with no event, as after release, every request is refused.
            return accompanyEvent != null && accompanyEvent.onPushValidCheck(TimeUtil.getServerCurTime(), songName, requester);
        }

        @Override
        public void onMusicItemChanged(MusicItem item, int pos) {
        }

        @Override
        public void onAccompanyToggled(boolean isOn) {
        }

        @Override
        public void onSongFinished() {
            // Unlike onSongEnded, this reports a finish that was not automatic and keeps curSong.
            if (accompanyEvent != null) {
                accompanyEvent.onPlayFinish(false);
            }
        }

        @Override
        public void onSongStateChanged(int state) {
            LogUtil.info(TAG, "song state " + state);
        }

        @Override
        public void onSongProgress(long songId, long singer, int progress) {
        }

        @Override
        public void onSongTimeSync(long operate, long songId, long singer, long pos) {
        }

        @Override
        public void onSongEnded() {
            // Played to its end: the singer steps down.
            curSong = null;
            if (accompanyEvent != null) {
                accompanyEvent.onPlayFinish(true);
            }
        }
    };

    public void setUiEventListener(IExtRoomService.OnUIEvent uiEventListener) {
        this.uiEventListener = uiEventListener;
    }

    /**
     * Plays the own song from its start.
     */
    public void playSong(SongInfo songInfo) {
        curSong = songInfo;
        // The own uid is passed as the singer, since this plays the local user's song.
        accompanyService.playSong(songInfo, UserManager.getInstance().getSelfInfo().uid);
    }

    /**
     * Plays uid's song from where the singer is: syncTime (server ms) was at progress (ms).
     */
    public void startWithSync(SongInfo songInfo, long uid, long syncTime, long progress, long totalTime) {
        curSong = songInfo;
        // delay is how long ago the singer was at progress, clamped at 0 when the local server
        // clock is behind; syncTime 10000 with now 12500 gives 2500, while syncTime 13000 gives 0.
        long delay = Math.max(0L, TimeUtil.getServerCurTime() - syncTime);
        accompanyService.playSongWithTiming(songInfo, uid, syncTime, delay, totalTime, progress);
    }

    /**
     * Brings the lyrics of the singer's song to where the singer is, without playing.
     */
    public void syncLyric(SongInfo songInfo, long syncTime, long progress, long totalTime) {
        if (songInfo == null) {
            return;
        }
        long delay = Math.max(0L, TimeUtil.getServerCurTime() - syncTime);
        // Same timing as startWithSync, but prepareSong only readies the song, and the singer is
        // whoever the provider has on the mic.
        accompanyService.prepareSong(songInfo, roomStatusProvider.getLinkMicUserInfo().uid, syncTime, delay, totalTime, progress);
    }

    public void pause() {
        accompanyService.pauseSong();
    }

    public void resume() {
        accompanyService.resumeSong();
    }

    public void stopAccompany() {
        // Cleared first so notifySongEnding stops reporting for a stopped song.
        curSong = null;
        accompanyService.stopSong();
    }

    /**
     * The own song has ten seconds or less left: the service is told progress 99 (100 ends the
     * song).
     */
    public void notifySongEnding(long roomId) {
        if (curSong == null) {
            return;
        }
        LogUtil.info(TAG, "notifySongEnding room " + roomId + ", song " + curSong.songId);
        long songId;
        try {
            // SongInfo holds the id as a string; "12345" reports 12345, and a non-numeric id
            // reports 0 instead of throwing.
            songId = Long.parseLong(curSong.songId);
        } catch (NumberFormatException e) {
            songId = 0L;
        }
        // The own uid and the current server time are sent with the fixed progress.
        accompanyService.updateSongProgress(songId, UserManager.getInstance().getSelfInfo().uid, 99, TimeUtil.getServerCurTime());
    }

    public void release() {
        // Goes through stopAccompany so curSong is cleared as well as the playback.
        stopAccompany();
        accompanyEvent = null;
        uiEventListener = null;
    }
}
