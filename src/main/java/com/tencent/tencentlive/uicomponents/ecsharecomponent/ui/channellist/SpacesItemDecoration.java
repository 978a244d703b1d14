/*
 * Adds horizontal margins to the channel tiles of the six-row picker. The width left after
 * subtracting spacing times columnCount is split into thirds, with a full third on a tile's outer
 * edge and half a third on its inner edge. Example: a portrait width of 1080, a spacing of 300 and
 * 2 columns give (1080-600)/3 = 160, so positions 1 and 4 get left 160 and right 80, while
 * positions 2 and 5 get left 80 and right 160. That makes the outer gaps and the middle gap all
 * 160.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.ui.channellist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.falco.utils.UIUtil;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    private int columnCount;

    public SpacesItemDecoration(int spacing, int column) {
        this.spacing = spacing;
        this.columnCount = column;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 可以计算gridLayoutManager的偏移量
        int spacingHorizon;
        if (UIUtil.isScreenPortrait(view.getContext())) {
            // Integer division truncates, so a few pixels may be left over; in landscape a fixed
            // 375dp width replaces the screen width.
            spacingHorizon = (UIUtil.getScreenWidth(view.getContext()) - spacing * columnCount) / 3;
        } else {
            spacingHorizon = (UIUtil.dpToPx(view.getContext(), 375f) - spacing * columnCount) / 3;
        }

        int position = parent.getChildAdapterPosition(view);
        // A view no longer in the adapter reports position -1 and falls to the default case, so it
        // gets no offset.
        switch (position) {
            case 1:
            case 4:
                outRect.left = spacingHorizon;
                outRect.right = spacingHorizon / 2;
                break;
            case 2:
            case 5:
                outRect.left = spacingHorizon / 2;
                outRect.right = spacingHorizon;
                break;
            // Header rows get no horizontal offset.
            case 0:
            case 3:
                break;
            default:
                break;
        }
    }
}
