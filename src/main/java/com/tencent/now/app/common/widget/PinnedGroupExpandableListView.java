/*
 * After the list draws its rows, it draws a header view that is never added as a child, bound by
 * the adapter to the group of the first visible row. The header is rebound and laid out only when
 * that group or the list's width changes. On each frame it is moved up by its overlap with the
 * next group's row, so that row pushes it away.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that draws the header of the group at the top of the list pinned over the
 * rows; the next group's own row pushes it up as it reaches the top.
 */
public class PinnedGroupExpandableListView extends ExpandableListView {

    /**
     * Null unless the adapter extends PinnedGroupAdapter; headerView is then null too, and nothing
     * is pinned.
     */
    private PinnedGroupAdapter pinnedAdapter;
    private View headerView;
    /**
     * -1 forces a bind on the next draw, as after a new adapter.
     */
    private int headerGroup = -1;
    private int headerTop;

    public PinnedGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = adapter instanceof PinnedGroupAdapter ? (PinnedGroupAdapter) adapter : null;
        // Inflated with this list as parent but not attached, so it gets layout params without
        // becoming a child.
        headerView = pinnedAdapter == null ? null
                : LayoutInflater.from(getContext()).inflate(pinnedAdapter.getHeaderLayoutRes(), this, false);
        headerGroup = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int group = getPackedPositionGroup(getExpandableListPosition(first));
        // A negative group means the first visible row belongs to no group, and no header is
        // drawn.
        if (group < 0) {
            return;
        }
        if (group != headerGroup || headerView.getWidth() != getWidth()) {
            pinnedAdapter.bindGroupHeader(headerView, group);
            // Exact list width and free height, so the header takes the height its content needs.
            headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerView.layout(0, 0, getWidth(), headerView.getMeasuredHeight());
            headerGroup = group;
        }
        headerTop = 0;
        int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        // getChildAt gives null for an index past the last child, so next is null when the next
        // group's row is not among the visible children.
        View next = nextFlat >= first ? getChildAt(nextFlat - first) : null;
        // Example: with a 40-pixel header and the next group's row at top 25, headerTop is -15, so
        // the header slides up as that row rises.
        if (next != null && next.getTop() < headerView.getHeight()) {
            headerTop = next.getTop() - headerView.getHeight();
        }
        canvas.save();
        canvas.translate(0, headerTop);
        // Drawn on top of the rows super has already drawn; since it is not a child, it gets no
        // touch events.
        drawChild(canvas, headerView, getDrawingTime());
        canvas.restore();
    }

    /** An adapter whose group header can be drawn pinned by the list. */
    public abstract static class PinnedGroupAdapter extends BaseExpandableListAdapter {

        public abstract int getHeaderLayoutRes();

        /**
         * Fills the header for the group; called only when the pinned group or the list's width
         * changes.
         */
        public abstract void bindGroupHeader(View header, int groupPosition);
    }
}
