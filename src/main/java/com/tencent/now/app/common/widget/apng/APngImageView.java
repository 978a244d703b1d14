package com.tencent.now.app.common.widget.apng;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An image that may be an animated PNG (a gift, the recharge mark). The combo gift layout that
 * both programs inflate holds this class, so it is also the live SDK's combo gift image: an
 * animated PNG plays through it, any other picture loads through the image loader.
 */
public class APngImageView extends com.tencent.ilive.uicomponent.combogiftcomponent.apng.APngImageView {

    public APngImageView(Context context) {
        super(context);
    }

    public APngImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageUrl(String url, boolean isApng) {
        if (isApng || adapter != null) {
            super.setImageUrl(url, isApng);
        } else if (url != null) {
            ImageLoader.getInstance().displayImage(url, this);
        }
    }
}
