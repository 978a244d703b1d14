/*
 * Tests LiteLiveListView's load-more and refresh flow using a listener that counts its calls.
 * Scrolling until the last item is visible asks for more once. A second scroll to the end asks for
 * nothing until stopLoadMore ends that load. With pull-load turned off, no further requests are
 * made. Starting a refresh calls onRefresh and shows the header, and stopRefresh hides it again.
 */
package com.tencent.ilive.litelivelistview;

import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiteLiveListViewTest {

    /**
     * Counts each callback so the test can assert how many times the list view asked for a refresh
     * or a load.
     */
    static class CountingListener implements IXListViewListener {
        int refreshes;
        int loads;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            loads++;
        }
    }

    @Test
    public void reachingTheEndLoadsMoreOnceUntilStopped() {
        LiteLiveListView listView = new LiteLiveListView(RuntimeEnvironment.getApplication());
        CountingListener listener = new CountingListener();
        listView.setXListViewListener(listener);
        listView.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        int total = listView.getAdapter().getCount();

        // The arguments are first visible item 0, visible count 3 and total 3, so the last item is
        // on screen.
        listView.onScroll(listView, 0, total, total);
        // This second scroll arrives while the first load is still open, so the count stays at 1.
        listView.onScroll(listView, 0, total, total);
        assertEquals(1, listener.loads);

        listView.stopLoadMore();
        // stopLoadMore closed the load, so the next scroll to the end asks again and the count
        // reaches 2.
        listView.onScroll(listView, 0, total, total);
        assertEquals(2, listener.loads);

        listView.setPullLoadEnable(false);
        listView.stopLoadMore();
        // With pull-load off, a scroll to the end after stopLoadMore leaves the count at 2.
        listView.onScroll(listView, 0, total, total);
        assertEquals(2, listener.loads);
    }

    @Test
    public void stopRefreshHidesTheHeader() {
        LiteLiveListView listView = new LiteLiveListView(RuntimeEnvironment.getApplication());
        CountingListener listener = new CountingListener();
        listView.setXListViewListener(listener);
        // startRefresh calls onRefresh once and shows the header right away.
        listView.startRefresh();
        assertEquals(1, listener.refreshes);
        assertEquals(View.VISIBLE, listView.headerView.getVisibility());
        listView.stopRefresh();
        assertEquals(View.GONE, listView.headerView.getVisibility());
    }
}
