/*
 * Declares the K-song room's accompaniment service: calls to prepare, play, stop, pause and resume
 * songs and to report progress. It also declares OnAccompanyPushListener, whose callbacks carry
 * song requests, music-item, accompaniment and song-state changes, progress and time sync.
 */
package com.tencent.extroom.ksong.service.basicservice.interfaces;

import com.tencent.extroom.ksong.service.basicservice.model.ksong.SongInfo;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.now.app.music.model.data.MusicItem;

public interface IAccompanyService extends IServices {
    /**
     * 伴奏push listener
     */
    interface OnAccompanyPushListener extends OnPushListener {

        boolean onSongRequested(long requester, String songName, long songId);

        void onMusicItemChanged(MusicItem item, int pos);

        void onAccompanyToggled(boolean isOn);

        void onSongFinished();

        void onSongStateChanged( int state);

        void onSongProgress(long songId, long singer, int progress);

        void onSongTimeSync(long operate, long songId, long singer, long pos);

        void onSongEnded();
    }

    /**
     * prepareSong and playSongWithTiming take the same timing arguments except the third,
     * readTimestamp here and startTime there.
     */
    void prepareSong(SongInfo songInfo, long operator, long readTimestamp, long delay, long endTime, long initTime);

    void playSong(SongInfo songInfo, long singer);

    void playSongWithTiming(SongInfo songInfo, long operator, long startTime, long delay, long endTime, long initTime);

    void stopSong();

    void stopSongById(long id, long operator);

    void pauseSong();

    void resumeSong();

    void updateSongProgress(long songId, long singer, int progress, long time);
}
