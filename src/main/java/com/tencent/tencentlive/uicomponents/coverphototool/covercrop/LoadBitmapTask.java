package com.tencent.tencentlive.uicomponents.coverphototool.covercrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.falco.utils.BitmapUtil;
import com.tencent.ilivesdk.photocomponent.widget.PortraitImageView;
import com.tencent.ilivesdk.photocomponent.widget.RegionView;

/**
 * Loads the chosen photo for one crop ratio and lays its crop region over the crop page; the
 * region shows only while the task is active.
 */
public class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
    /** 1 = 1:1, 2 = 16:9, 3 = 3:4. */
    public int index;
    public int ratioType;
    public Activity activity;
    public ViewGroup rootView;
    public String photoPath;
    public int targetWidth;
    public int targetHeight;
    public boolean active;
    public PortraitImageView portraitImageView;
    public RegionView regionView;

    public LoadBitmapTask(int index, int ratioType, Activity activity, ViewGroup rootView, String photoPath,
                          int targetWidth, int targetHeight) {
        this.index = index;
        this.ratioType = ratioType;
        this.activity = activity;
        this.rootView = rootView;
        this.photoPath = photoPath;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        execute();
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        try {
            return BitmapUtil.decodeBitmap(photoPath, targetWidth * 2, targetHeight * 2);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap == null || activity.isFinishing() || rootView == null) {
            return;
        }
        portraitImageView = new PortraitImageView(activity);
        portraitImageView.setEditSize(targetWidth, targetHeight, 0, 0);
        portraitImageView.setImageBitmap(bitmap);
        regionView = new RegionView(activity, portraitImageView, targetWidth, targetHeight, 0, 0, 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(portraitImageView, params);
        rootView.addView(regionView, params);
        applyActive();
    }

    /** An inactive task keeps its views hidden, and a task dropped for a new photo shows nothing. */
    public void setActive(boolean active) {
        this.active = active;
        applyActive();
    }

    public final void applyActive() {
        int visibility = active ? View.VISIBLE : View.GONE;
        if (portraitImageView != null) {
            portraitImageView.setVisibility(visibility);
        }
        if (regionView != null) {
            regionView.setVisibility(visibility);
        }
    }

    /** Null until the photo has loaded. */
    public RegionView getRegionView() {
        return regionView;
    }
}
