/*
 * Declares the player-adapter contract on top of ITPPlayerBase. It adds ways to hand over a URL
 * data source, either plain, with headers, or opened with extra int and long arguments that may
 * throw IllegalStateException. It also sets or applies video info, registers a state-change
 * listener, and queries playback info, clip number, player type and playing state.
 */
package com.tencent.thumbplayer.adapter;

import com.tencent.thumbplayer.adapter.player.ITPPlayerBase;
import com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener;
import com.tencent.thumbplayer.adapter.player.TPUrlDataSource;
import com.tencent.thumbplayer.api.TPVideoInfo;

import java.util.Map;

public interface ITPPlayerAdapter extends ITPPlayerBase {
    void applyVideoInfo(TPVideoInfo tPVideoInfo);

    int getCurrentPlayClipNo();

    TPPlaybackInfo getPlaybackInfo();

    int getPlayerType();

    boolean isPlaying();

    void openDataSource(TPUrlDataSource tPUrlDataSource, int i, long j) throws IllegalStateException;

    void setDataSource(TPUrlDataSource tPUrlDataSource);

    void setDataSourceWithHeaders(TPUrlDataSource tPUrlDataSource, Map<String, String> map);

    void setOnStateChangeListener(ITPPlayerBaseListener.IOnStateChangeListener iOnStateChangeListener);

    void setVideoInfo(TPVideoInfo tPVideoInfo);
}
