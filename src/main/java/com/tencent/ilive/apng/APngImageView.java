package com.tencent.ilive.apng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view layouts use for animated PNGs; ApngImageLoader draws into it.
 */
public class APngImageView extends ImageView {

    public APngImageView(Context context) {
        super(context);
    }

    public APngImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APngImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
