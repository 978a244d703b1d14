package com.tencent.now.app.room.bizplugin.linkmicplugin.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

/**
 * A vertical LinearLayoutManager that keeps the heights of the items it has laid out, so that a list
 * can tell how far it is scrolled from its top (getVerticalScrollOffset).
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    private final SparseIntArray itemHeights = new SparseIntArray();

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemHeights.put(getPosition(child), child.getHeight());
        }
    }

    /** Pixels between the top of the first item and the top of the list's viewport. */
    public int getVerticalScrollOffset() {
        int first = findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return 0;
        }
        View firstView = findViewByPosition(first);
        int offset = firstView == null ? 0 : -getDecoratedTop(firstView);
        for (int i = 0; i < first; i++) {
            offset += itemHeights.get(i, 0);
        }
        return offset;
    }
}
