/*
 * One task serves each ratio, and its constructor starts the load at once. The background decode
 * yields a bitmap. On the main thread, onPostExecute wraps that bitmap in a portrait view with a
 * region view on top, inserts both under the page's controls, and shows or hides them by the
 * selected flag. setSelected switches a ratio at any time.
 */
package com.tencent.ilive.covercomponent.covercrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.falco.utils.BitmapUtil;
import com.tencent.ilivesdk.photocomponent.widget.PortraitImageView;
import com.tencent.ilivesdk.photocomponent.widget.RegionView;

/**
 * Loads the chosen photo for one crop ratio and puts its crop region over the crop page; only the
 * selected ratio's region shows. The ratio's thumbnail shows the first crop.
 */
public class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * 1 = 1:1, 2 = 16:9, 3 = 3:4.
     */
    public int index;
    public Activity activity;
    public ViewGroup rootView;
    public ImageView thumbView;
    public String photoPath;
    public int targetWidth;
    public int targetHeight;
    public boolean selected;
    public PortraitImageView portraitImageView;
    public RegionView regionView;

    /**
     * selected is true when this task's index matches ratioType. execute runs here, so the task
     * starts as soon as it is built and must be built on the main thread, as AsyncTask requires.
     */
    public LoadBitmapTask(int index, int ratioType, Activity activity, ViewGroup rootView, ImageView thumbView,
                          String photoPath, int targetWidth, int targetHeight) {
        this.index = index;
        this.selected = index == ratioType;
        this.activity = activity;
        this.rootView = rootView;
        this.thumbView = thumbView;
        this.photoPath = photoPath;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        execute();
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        try {
            // Asks for twice the target size, so a 300x400 target passes 600x800. Running out of
            // memory yields null.
            return BitmapUtil.decodeBitmap(photoPath, targetWidth * 2, targetHeight * 2);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        // Nothing is shown when decoding failed or the page is closing.
        if (bitmap == null || activity.isFinishing()) {
            return;
        }
        portraitImageView = new PortraitImageView(activity);
        portraitImageView.setEditSize(targetWidth, targetHeight, 0, 0);
        portraitImageView.setImageBitmap(bitmap);
        regionView = new RegionView(activity, portraitImageView, targetWidth, targetHeight, 0, 0, 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added at the bottom so the page's own controls stay over the crop.
        rootView.addView(portraitImageView, 0, params);
        rootView.addView(regionView, 1, params);
        // Applies any setSelected call made before the photo loaded, since the views did not exist
        // then.
        applySelected();
        if (thumbView != null) {
            thumbView.setImageBitmap(regionView.getBitmap());
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        applySelected();
    }

    /**
     * Before the photo loads, both views are null, so only the flag changes until onPostExecute
     * runs.
     */
    public final void applySelected() {
        int visibility = selected ? View.VISIBLE : View.GONE;
        if (portraitImageView != null) {
            portraitImageView.setVisibility(visibility);
        }
        if (regionView != null) {
            regionView.setVisibility(visibility);
        }
    }

    /**
     * Null until the photo has loaded.
     */
    public RegionView getRegionView() {
        return regionView;
    }
}
