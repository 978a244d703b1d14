/*
 * Checks that the list's pinned header is rebound to whichever group owns the top row. An in-test
 * adapter supplies three groups of five 50 px children and records the last group index passed to
 * bindGroupHeader. The test expands every group, then lays out and draws the list at two scroll
 * positions. The recorded index is read only after the draw pass in layoutAndDraw has run.
 */
package com.tencent.now.app.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinnedGroupExpandableListViewTest {

    /**
     * Fixed data: three groups of five children with stable ids. A child id is
     * groupPosition*10+childPosition, so group 1 child 2 has id 12. boundGroup starts at -1, so
     * reading 0 shows a bind really happened.
     */
    static class Groups extends PinnedGroupExpandableListView.PinnedGroupAdapter {
        int boundGroup = -1;

        @Override public int getHeaderLayoutRes() { return android.R.layout.simple_list_item_1; }
        @Override public void bindGroupHeader(View header, int groupPosition) {
            boundGroup = groupPosition;
            ((TextView) header).setText("group " + groupPosition);
        }
        @Override public int getGroupCount() { return 3; }
        @Override public int getChildrenCount(int groupPosition) { return 5; }
        @Override public Object getGroup(int groupPosition) { return groupPosition; }
        @Override public Object getChild(int groupPosition, int childPosition) { return childPosition; }
        @Override public long getGroupId(int groupPosition) { return groupPosition; }
        @Override public long getChildId(int groupPosition, int childPosition) { return groupPosition * 10 + childPosition; }
        @Override public boolean hasStableIds() { return true; }
        @Override public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }
        /**
         * Every group and child row comes from row(), and convertView is ignored, so each call
         * builds a new view.
         */
        @Override public View getGroupView(int g, boolean expanded, View convertView, ViewGroup parent) { return row(parent, "group " + g); }
        @Override public View getChildView(int g, int c, boolean last, View convertView, ViewGroup parent) { return row(parent, g + "/" + c); }

        /**
         * Rows fill the width and are 50 px tall, so the 300 px list shows six rows.
         */
        private View row(ViewGroup parent, String text) {
            TextView view = new TextView(parent.getContext());
            view.setText(text);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return view;
        }
    }

    /**
     * Measures and lays out at an exact 400×300, then draws into a bitmap-backed canvas of the
     * same size so the draw pass runs under Robolectric.
     */
    private void layoutAndDraw(PinnedGroupExpandableListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 300);
        list.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void pinnedHeaderFollowsTheGroupAtTheTop() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PinnedGroupExpandableListView list = new PinnedGroupExpandableListView(activity, null);
        Groups groups = new Groups();
        list.setAdapter(groups);
        // With all groups expanded, the flat list has 3 headers + 15 children = 18 rows.
        for (int g = 0; g < 3; g++) {
            list.expandGroup(g);
        }
        layoutAndDraw(list);
        // At the top, the first row is group 0's header, so the header is bound to group 0.
        assertEquals(0, groups.boundGroup);

        // Flat positions: group 0 header is 0 and its children are 1–5; group 1 header is 6 and
        // its children are 7, 8, 9. So child (1,2) is flat position 9.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2));
        // Scrolling row 9 to the very top puts a child of group 1 first, so the pinned header must
        // rebind to group 1.
        list.setSelectionFromTop(flat, 0);
        layoutAndDraw(list);
        assertEquals(1, groups.boundGroup);
    }
}
