package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.now.app.common.widget.CycleViewPager;

/** The discovery banner's pager: the common looping pager, under the name the banner layout uses. */
public class LooperViewPager extends CycleViewPager {

    public LooperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
