/*
 * With no lyric it shows its other label and is disabled, so it takes no clicks; showHasLyric
 * undoes both.
 */
package com.tencent.ilive.accompanycomponent.menu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows whether the song has lyrics to show.
 */
public class LyricMenu extends MusicMenu {

    public LyricMenu(Context context, AttributeSet attrs) {
        super(context, attrs, "歌词");
    }

    public void showHasLyric() {
        setLabel("歌词");
        setEnabled(true);
    }

    public void showNoLyric() {
        setLabel("暂无歌词");
        setEnabled(false);
    }
}
