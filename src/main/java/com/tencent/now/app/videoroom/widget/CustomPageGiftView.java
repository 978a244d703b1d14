package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.widget.RadioGroup;

/**
 * The custom-gift tab of the gift dialog: the gifts a user draws with on the sketch pad.
 */
public class CustomPageGiftView extends ClassifyPagerGiftsView {

    public CustomPageGiftView(Activity activity, RadioGroup indicator) {
        super(activity, indicator);
    }
}
