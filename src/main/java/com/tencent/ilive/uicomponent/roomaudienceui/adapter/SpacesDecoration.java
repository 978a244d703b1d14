package com.tencent.ilive.uicomponent.roomaudienceui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap, in dp, between the items of a list: after each item, across a horizontal list
 * (orientation 1) or down a vertical one.
 */
public class SpacesDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 1;

    public int spacePx;
    public int orientation;

    public SpacesDecoration(Context context, int spaceDp, int orientation) {
        this.spacePx = (int) (spaceDp * context.getResources().getDisplayMetrics().density);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == HORIZONTAL) {
            outRect.set(0, 0, spacePx, 0);
        } else {
            outRect.set(0, 0, 0, spacePx);
        }
    }
}
