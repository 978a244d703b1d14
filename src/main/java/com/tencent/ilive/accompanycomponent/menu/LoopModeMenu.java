package com.tencent.ilive.accompanycomponent.menu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows whether the song list loops or the one song repeats.
 */
public class LoopModeMenu extends MusicMenu {

    public LoopModeMenu(Context context, AttributeSet attrs) {
        super(context, attrs, "列表循环");
    }

    public void showLoopMode() {
        setLabel("列表循环");
    }

    public void showSingleMode() {
        setLabel("单曲循环");
    }
}
