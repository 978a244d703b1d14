/*
 * Declares a UI component for music accompaniment: it takes an adapter, shows playback status, the
 * song name and a panel view, and accepts mute, volume, reporting, reset and release calls.
 */
package com.tencent.ilive.accompanycomponent_interface;

import android.view.View;

import com.tencent.falco.base.libapi.music.AccompanyStatus;
import com.tencent.ilive.uicomponent.UIOuter;

public interface AccompanyComponent extends UIOuter {
    void setAdapter(AccompanyComponentAdapter accompanyComponentAdapter);

    void updateStatus(AccompanyStatus accompanyStatus);

    void setSongName(String songName);

    void setPanelView(View view);

    void setPanelVisible(boolean visible);

    boolean isShowing();

    void hidePanel();

    void reportData(String key, String value);

    void resetState();

    void setMuted(boolean muted);

    void setVolume(int volume);

    void release();
}
