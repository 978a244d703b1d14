/*
 * A music panel entry that only passes its fixed label to MusicMenu's constructor.
 */
package com.tencent.ilive.accompanycomponent.menu;

import android.content.Context;
import android.util.AttributeSet;

public class SongSelectMenu extends MusicMenu {

    public SongSelectMenu(Context context, AttributeSet attrs) {
        super(context, attrs, "点歌");
    }
}
