/*
 * Declares the callbacks an accompaniment component uses to reach its host: playback controls
 * (play, pause, resume, stop, previous, next), song and lyric lookups, URL caching, volume setting
 * and event reporting.
 */
package com.tencent.ilive.accompanycomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;

public interface AccompanyComponentAdapter {
    String getCachedUrl(String url);

    String getCurrentSongName();

    DataReportInterface getDataReporter();

    String getLyricPath(String songId);

    String getSongId();

    void onNext();

    void onPause();

    void onPlay();

    void onPrevious();

    void onResume();

    void onSongChanged(String songName);

    void onStop();

    void reportEvent(String event, String value);

    void setAccompanyVolume(float volume);

    void setMicVolume(float volume);
}
