/*
 * Tests LiteLiveListView's refresh and load-more flow. A helper sets a two-item adapter and a
 * listener that counts calls in a caller-owned int array: index 0 for refresh, index 1 for
 * load-more. The tests then drive the list with autoRefresh, footer clicks, stop calls and raw
 * touch events, and check both the counts and the header and footer state.
 */
package com.tencent.now.app.common.widget.pullablelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiteLiveListViewTest {

    /**
     * An array is used so the anonymous listener can change counts the test reads afterwards.
     */
    private static LiteLiveListView listCounting(final int[] calls) {
        LiteLiveListView listView = new LiteLiveListView(RuntimeEnvironment.getApplication(), null);
        listView.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
            android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        listView.setXListViewListener(new LiteLiveListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }

            @Override
            public void onLoadMore() {
                calls[1]++;
            }
        });
        return listView;
    }

    @Test
    public void refreshAndLoadMoreRunOnceUntilStopped() {
        final int[] calls = new int[2];
        LiteLiveListView listView = listCounting(calls);

        listView.autoRefresh();
        assertEquals(1, calls[0]);
        // A running refresh gives the header a non-zero height.
        assertTrue(listView.getHeaderHeight() > 0);
        // No load-more while a refresh runs.
        listView.getFooterView().performClick();
        assertEquals(0, calls[1]);
        // Stopping the refresh collapses the header back to 0.
        listView.stopRefresh();
        assertEquals(0, listView.getHeaderHeight());

        // Two clicks yield one load-more. The first click leaves the footer in STATE_LOADING, and
        // the second is ignored until stopLoadMore.
        listView.getFooterView().performClick();
        listView.getFooterView().performClick();
        assertEquals(1, calls[1]);
        assertEquals(LiteLiveListViewFooter.STATE_LOADING, listView.getFooterView().getState());
        listView.stopLoadMore();
        // After stopLoadMore, disabling pull-load makes further footer clicks do nothing, and
        // loadingMore stays false.
        listView.setPullLoadEnable(false);
        listView.getFooterView().performClick();
        assertEquals(1, calls[1]);
        assertFalse(listView.loadingMore);
    }

    @Test
    public void pullUnderABarOverTheListRefreshes() {
        final int[] calls = new int[2];
        LiteLiveListView listView = listCounting(calls);
        // the home page keeps room for its title bar above the header
        listView.setExtraHeaderOffset(40);

        // The gesture is a down at y 0, moves in 20 px steps to y 300, then an up at y 300 with
        // event time 320. Dragging 300 px past the 40 px offset must produce exactly one refresh.
        listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 20; y <= 300; y += 20) {
            listView.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        listView.onTouchEvent(MotionEvent.obtain(0, 320, MotionEvent.ACTION_UP, 0, 300, 0));
        assertEquals(1, calls[0]);
    }
}
