package com.tencent.ilive.accompanycomponent.menu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Switches the song between the accompaniment and the original singing; off when the song has
 * only one of them.
 */
public class SongSwitchMenu extends MusicMenu {

    public SongSwitchMenu(Context context, AttributeSet attrs) {
        super(context, attrs, "伴奏");
    }

    public void showAccompany() {
        setLabel("伴奏");
    }

    public void showOrigin() {
        setLabel("原唱");
    }

    public void setSwitchEnabled(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
