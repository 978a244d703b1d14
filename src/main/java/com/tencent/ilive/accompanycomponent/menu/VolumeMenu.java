/*
 * A music panel entry with nothing of its own beyond its fixed label.
 */
package com.tencent.ilive.accompanycomponent.menu;

import android.content.Context;
import android.util.AttributeSet;

public class VolumeMenu extends MusicMenu {

    public VolumeMenu(Context context, AttributeSet attrs) {
        super(context, attrs, "音量");
    }
}
