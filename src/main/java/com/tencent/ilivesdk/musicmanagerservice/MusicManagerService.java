/*
 * Implements the music service interface by forwarding most calls to a MusicManager built in
 * attachContext. setAdapter must run before attachContext, since the player, logger, toast and the
 * fetch and download helpers all come from the adapter, and attachContext must run before any
 * forwarding call. setVolume and setAccompanyVolume skip the manager and set mic and accompaniment
 * volume on the adapter's player directly.
 */
package com.tencent.ilivesdk.musicmanagerservice;

import android.content.Context;

import com.tencent.falco.base.libapi.music.AccompanyStatus;
import com.tencent.falco.base.libapi.music.MusicItem;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceAdapter;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceInterface;

import java.util.List;

public class MusicManagerService implements MusicManagerServiceInterface {
    public Context context;
    public MusicManagerServiceAdapter adapter;
    public MusicManager musicManager;

    public void setAdapter(MusicManagerServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void switchToOriginMode() {
        musicManager.switchToOriginMode();
    }

    @Override
    public void setVolume(float volume) {
        // Sets mic volume; the manager's own setVolume, which sets playback volume, is called only
        // at playback start.
        adapter.getMusicDub().setMicVolume(volume);
    }

    @Override
    public void play(List<MusicItem> musicList, int playIndex) {
        musicManager.playMusicList(musicList, playIndex);
    }

    @Override
    public void deleteMusic(String songId) {
        musicManager.deleteMusic(songId);
    }

    @Override
    public void stop() {
        // Fades the volume to 0 over 300 ms before stopping, rather than stopping at once.
        musicManager.fadeOut();
    }

    @Override
    public AccompanyStatus getAccompanyStatus() {
        return musicManager.getAccompanyStatus();
    }

    @Override
    public void setAccompanyStatus(AccompanyStatus accompanyStatus) {
        musicManager.setAccompanyStatus(accompanyStatus);
    }

    @Override
    public void setLyricDisplayListener(LyricDisplayListener lyricListener) {
        musicManager.setLyricListener(lyricListener);
    }

    @Override
    public void setMusicStatusListener(MusicStatusListener statusListener) {
        musicManager.setStatusListener(statusListener);
    }

    @Override
    public void setAccompanyVolume(float volume) {
        adapter.getMusicDub().setAccompanyVolume(volume);
    }

    @Override
    public void switchToAccompanyMode() {
        musicManager.switchToAccompanyMode();
    }

    @Override
    public void onDestroy() {
        // Does not clear listeners.
        musicManager.release();
    }

    /**
     * Downloads go under the app's files directory. Each call builds a new manager that registers
     * its own headset receiver, and the previous manager is not released here.
     */
    @Override
    public void attachContext(Context context) {
        this.context = context;
        MusicCgiHelper musicCgiHelper = new MusicCgiHelper(adapter.getHttp(), adapter.getLoginService(), adapter.getLogger(), adapter.getAppGeneralInfo());
        MusicDownloader musicDownloader = new MusicDownloader(adapter.getDownLoader(), adapter.getLogger());
        musicDownloader.setDownloadDir(context.getFilesDir().getAbsolutePath());
        musicManager = new MusicManager(this.context, adapter.getToast(), adapter.getLogger(), musicCgiHelper, adapter.getMusicDub(), musicDownloader);
    }

    @Override
    public void startService() {
        // Clears both listeners, so listeners set before startService are dropped and must be set
        // again afterwards.
        musicManager.clearListeners();
    }
}
