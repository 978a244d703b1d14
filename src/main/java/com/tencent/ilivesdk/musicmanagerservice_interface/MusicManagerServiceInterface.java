/*
 * Declares a music service that plays a list starting at the index which, stops, switches between
 * original and accompaniment output, sets both volumes by a ratio and deletes songs by id. Two
 * listeners report START and STOP changes and the MusicItem whose lyrics should be shown.
 */
package com.tencent.ilivesdk.musicmanagerservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.music.AccompanyStatus;
import com.tencent.falco.base.libapi.music.MusicItem;

import java.util.List;

public interface MusicManagerServiceInterface extends ServiceBaseInterface {
    void play(List<MusicItem> playList, int which);

    void stop();

    void switchToOriginMode();

    void switchToAccompanyMode();

    void deleteMusic(String songId);

    void setAccompanyVolume(float ratio);

    void setVolume(float ratio);

    void setMusicStatusListener(MusicStatusListener listener);

    void setLyricDisplayListener(LyricDisplayListener listener);

    void setAccompanyStatus(AccompanyStatus status);

    AccompanyStatus getAccompanyStatus();

    public interface MusicStatusListener {
        enum ChangeAction {START, STOP}

        void onStatusChanged(ChangeAction action);
    }

    public interface LyricDisplayListener {
        void onLyricDisplay(MusicItem musicItem);
    }
}
