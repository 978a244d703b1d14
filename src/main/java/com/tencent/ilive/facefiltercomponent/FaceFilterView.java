/*
 * Makes a new dialog on every call; both methods return the same dialog class, so which list it
 * shows depends only on the items the caller sets on it.
 */
package com.tencent.ilive.facefiltercomponent;

import android.content.Context;

import com.tencent.ilive.facefiltercomponent.widget.PortraitBeautyFilterFragmentDialog;
import com.tencent.ilive.uicomponent.UIView;

public class FaceFilterView implements UIView {

    public Context context;

    public FaceFilterView(Context context) {
        this.context = context;
    }

    public PortraitBeautyFilterFragmentDialog createFilterDialog() {
        return new PortraitBeautyFilterFragmentDialog();
    }

    public PortraitBeautyFilterFragmentDialog createBeautyDialog() {
        return new PortraitBeautyFilterFragmentDialog();
    }
}
