package com.tencent.now.app.common.widget.pullablelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiteLiveListViewTest {

    @Test
    public void refreshAndLoadMoreRunOnceUntilStopped() {
        LiteLiveListView listView = new LiteLiveListView(RuntimeEnvironment.getApplication(), null);
        listView.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
            android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        final int[] calls = new int[2];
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

        listView.autoRefresh();
        assertEquals(1, calls[0]);
        assertTrue(listView.getHeaderHeight() > 0);
        // No load-more while a refresh runs.
        listView.getFooterView().performClick();
        assertEquals(0, calls[1]);
        listView.stopRefresh();
        assertEquals(0, listView.getHeaderHeight());

        listView.getFooterView().performClick();
        listView.getFooterView().performClick();
        assertEquals(1, calls[1]);
        assertEquals(LiteLiveListViewFooter.STATE_LOADING, listView.getFooterView().getState());
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
        listView.getFooterView().performClick();
        assertEquals(1, calls[1]);
        assertFalse(listView.loadingMore);
    }
}
