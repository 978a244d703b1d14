// Stand-in for the lyric library's com.tencent.lyric.widget.LyricViewDetail (the maker's lyric
// view, not served): the view of a song's lyric lines that the lyrics layout holds and shows or
// hides; it draws nothing of its own.
package com.tencent.lyric.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LyricViewDetail extends View {
    public LyricViewDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
