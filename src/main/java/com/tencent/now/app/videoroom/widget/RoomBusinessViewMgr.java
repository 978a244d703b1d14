/*
 * Keeps the last picture and close views handed to show, loads the image URL into the picture
 * through Universal Image Loader and makes the picture's parent visible. refresh reloads a new URL
 * into the same view while active. Anchor and room ids are only stored for log lines.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;

/**
 * Shows an image activity's picture with its close button over the room while active. Show mode 1
 * shows the picture without the close button.
 */
public class RoomBusinessViewMgr {
    private final Activity activity;
    private View picView;
    private View closeView;
    private boolean active;
    private long anchorId;
    private long roomId;

    public RoomBusinessViewMgr(Activity activity) {
        this.activity = activity;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void show(String imageUrl, int showMode, View picView, View closeView) {
        // The views are kept even when nothing is shown, so the getters and a later refresh can
        // still use them.
        this.picView = picView;
        this.closeView = closeView;
        if (!active || picView == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (picView instanceof ImageView) {
            ImageLoader.getInstance().displayImage(imageUrl, (ImageView) picView);
        }
        if (getContainerView() != null) {
            getContainerView().setVisibility(View.VISIBLE);
        }
        picView.setVisibility(View.VISIBLE);
        if (closeView != null) {
            // Any mode other than 1 shows the close button.
            closeView.setVisibility(showMode == 1 ? View.GONE : View.VISIBLE);
        }
    }

    public View getPicView() {
        return picView;
    }

    public View getCloseView() {
        return closeView;
    }

    /** The view holding the picture. */
    public View getContainerView() {
        // Null when no picture view is set yet or its parent is not a ViewGroup.
        return picView != null && picView.getParent() instanceof ViewGroup ? (View) picView.getParent() : null;
    }

    public void update(long anchorId) {
        this.anchorId = anchorId;
        LogUtil.info("RoomBusinessViewMgr", "anchor " + anchorId);
    }

    public void refresh(String imageUrl, long roomId) {
        this.roomId = roomId;
        // Only reloads the image; visibility is left as show set it.
        if (imageUrl != null && picView instanceof ImageView && active) {
            ImageLoader.getInstance().displayImage(imageUrl, (ImageView) picView);
        }
        LogUtil.info("RoomBusinessViewMgr", "room " + roomId + " anchor " + anchorId);
    }
}
