package com.tencent.now.app.followanchor.entity;

import android.databinding.BaseObservable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A work whose upload failed, shown in the follow strip by its cover and the icon of its kind,
 * with a retry zone and two action buttons; each kind of upload says what retry and the two
 * actions do.
 */
public abstract class UploadFailItem extends BaseObservable {
    protected String title;
    protected int iconRes;

    /** The cover picture's url. */
    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public abstract void onRetry();

    public abstract void onFirstAction();

    public abstract void onSecondAction();

    public static void bindTitle(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view);
    }

    public static void bindIcon(ImageView view, int iconRes) {
        view.setImageResource(iconRes);
    }
}
