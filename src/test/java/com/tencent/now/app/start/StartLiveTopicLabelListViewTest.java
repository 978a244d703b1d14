/*
 * Checks that setData builds one TextView child per string in order, that tapping a topic label
 * leaves the add-topic listener uncalled, and that tapping the add label calls it once. A second
 * setData must leave only the children for the new list.
 */
package com.tencent.now.app.start;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The start page's topic row: a label per topic, and only the add label asks for topics. */
@RunWith(RobolectricTestRunner.class)
public class StartLiveTopicLabelListViewTest {

    @Test
    public void onlyTheAddLabelAsksForTopics() {
        StartLiveTopicLabelListView view = new StartLiveTopicLabelListView(RuntimeEnvironment.getApplication());
        // A one-element array, so the anonymous listener can count taps.
        final int[] asked = {0};
        view.setAddTopicClickListener(new StartLiveTopicLabelListView.IAddTopicClickListener() {
            @Override
            public void onAddTopicClick() {
                asked[0]++;
            }
        });
        view.setData(Arrays.asList("旅行", "+标签"));
        assertEquals(2, view.getChildCount());
        assertEquals("旅行", ((TextView) view.getChildAt(0)).getText().toString());

        // A plain topic label must not count as a request for topics.
        view.getChildAt(0).performClick();
        assertEquals(0, asked[0]);
        view.getChildAt(1).performClick();
        assertEquals(1, asked[0]);

        // New data replaces the row.
        view.setData(Arrays.asList("+标签"));
        assertEquals(1, view.getChildCount());
    }
}
