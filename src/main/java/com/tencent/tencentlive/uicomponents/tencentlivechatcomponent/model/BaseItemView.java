/*
 * A ViewGroup that also implements UIView; its onLayout is empty, so it never positions any
 * children.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.ilive.uicomponent.UIView;

public class BaseItemView extends ViewGroup implements UIView {
    public BaseItemView(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
