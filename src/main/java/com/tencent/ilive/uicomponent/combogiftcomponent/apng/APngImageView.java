/*
 * Loads a gift image into this view by one of two paths, chosen by the caller's isPng flag.
 * Animated images go through the ApngImageLoader singleton, which is set up with this view's
 * context first. Other images need an adapter set through setsComboGiftAdapter beforehand, and
 * without one the call does nothing.
 */
package com.tencent.ilive.uicomponent.combogiftcomponent.apng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.github.sahasbhop.apngview.ApngImageLoader;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGIftAdapter;

/**
 * The gift image of a combo: an animated PNG plays through ApngImageLoader, any other image loads
 * through the adapter's image loader.
 */
public class APngImageView extends ImageView {
    public ComboGIftAdapter adapter;

    public APngImageView(Context context) {
        super(context);
    }

    public APngImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APngImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setsComboGiftAdapter(ComboGIftAdapter adapter) {
        this.adapter = adapter;
    }

    public void setImageUrl(String url, boolean isPng) {
        // A null url leaves the current image in place.
        if (url == null) {
            return;
        }
        if (isPng) {
            ApngImageLoader.getInstance().init(getContext());
            ApngImageLoader.getInstance().displayApng(url, this, new ApngImageLoader.ApngConfig(0, true, false));
        } else if (adapter != null) {
            adapter.getImageLoader().displayImage(url, this);
        }
    }
}
