/*
 * Shows one child view per adapter item inside a single horizontal LinearLayout that the scroll
 * view moves sideways. Setting an adapter registers a data observer, and both of its callbacks
 * rebuild the row through fillRow, which offers each existing child to the adapter as the convert
 * view. The position queries compare the children's edges with the current scroll offset.
 */
package com.tencent.now.app.common.widget.HListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list laid out from left to right that scrolls sideways: it shows one view per item of its
 * adapter and rebuilds them when the adapter's data change.
 */
public class HListView extends HorizontalScrollView {

    /**
     * Holds the item views in adapter order; after each fillRow, child i is item i.
     */
    private final LinearLayout row;
    private ListAdapter adapter;
    /**
     * One observer for every adapter this view gets: setAdapter registers it on the new adapter
     * and removes it from the previous one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its content in width so it can grow wider than this view and be scrolled,
        // and it fills the height.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops a replaced adapter from still rebuilding this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /** How many items the adapter has (0 without one). */
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void fillRow() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The child at the same index is the convert view. If the adapter returns that child,
            // nothing moves; otherwise the new view takes its place at i. Example: with 5 children
            // and 3 items, children 0 to 2 are offered for reuse, and the loop below then removes
            // children 4 and 3. With no adapter the count is 0, so getView is never called and
            // every child is removed.
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            View view = adapter.getView(i, old, row);
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                row.addView(view, i);
            }
        }
        while (row.getChildCount() > count) {
            row.removeViewAt(row.getChildCount() - 1);
        }
    }

    /** Scrolls so that the item at the position is the first one shown. */
    public void setSelection(int position) {
        // An out-of-range position does nothing.
        if (position >= 0 && position < row.getChildCount()) {
            scrollTo(row.getChildAt(position).getLeft(), 0);
        }
    }

    public int getFirstVisiblePosition() {
        // Example: with 100-pixel children, scroll 150 and width 200, first is 1 (its right edge
        // 200 passes 150) and last is 3 (its left edge 300 is before 350).
        int left = getScrollX();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getRight() > left) {
                return i;
            }
        }
        // Falls back to 0 when no child reaches past the scroll offset, as in an empty row.
        return 0;
    }

    public int getLastVisiblePosition() {
        int right = getScrollX() + getWidth();
        // Stays -1 when the row is empty.
        int last = -1;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getLeft() < right) {
                last = i;
            }
        }
        return last;
    }
}
