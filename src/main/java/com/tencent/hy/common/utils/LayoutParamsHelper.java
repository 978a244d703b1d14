package com.tencent.hy.common.utils;

import android.view.View;
import android.view.ViewGroup;

public class LayoutParamsHelper {

    /** Gives the view the layout params and lays it out again. */
    public static void setLayoutParams(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        view.requestLayout();
    }
}
