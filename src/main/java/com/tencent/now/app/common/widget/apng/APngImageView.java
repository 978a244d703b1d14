package com.tencent.now.app.common.widget.apng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.github.sahasbhop.apngview.ApngImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An image that may be an animated PNG (a gift, the recharge mark): an animated PNG plays through
 * ApngImageLoader, any other picture loads through the image loader.
 */
public class APngImageView extends ImageView {

    public APngImageView(Context context) {
        super(context);
    }

    public APngImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, boolean isApng) {
        if (url == null) {
            return;
        }
        if (isApng) {
            ApngImageLoader.getInstance().init(getContext());
            ApngImageLoader.getInstance().displayApng(url, this, new ApngImageLoader.ApngConfig(0, true, false));
        } else {
            ImageLoader.getInstance().displayImage(url, this);
        }
    }
}
