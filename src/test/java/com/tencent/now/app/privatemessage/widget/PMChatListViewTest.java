/*
 * Checks that turning the footer off holds whenever the adapter is set. It is tested once before
 * any adapter exists, and once after an adapter has already added the footer. In the second case
 * the footer must come out and stay out on a later setAdapter.
 */
package com.tencent.now.app.privatemessage.widget;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat list, as the chat page sets it up, shows no load-more footer. */
@RunWith(RobolectricTestRunner.class)
public class PMChatListViewTest {

    private static ArrayAdapter<String> messages() {
        return new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[] {"hi", "hello"});
    }

    @Test
    public void footerDisabledBeforeAdapterNeverComesIn() {
        PMChatListView chatList = new PMChatListView(RuntimeEnvironment.getApplication(), null);
        chatList.setFooterViewEnable(false);
        chatList.setAdapter(messages());
        assertEquals(0, chatList.getFooterViewsCount());
        // The count is the header rows plus the two messages, so no footer row is counted.
        assertEquals(2 + chatList.getHeaderViewsCount(), chatList.getCount());
    }

    @Test
    public void footerDisabledAfterAdapterIsTakenOut() {
        PMChatListView chatList = new PMChatListView(RuntimeEnvironment.getApplication(), null);
        chatList.setAdapter(messages());
        assertEquals(1, chatList.getFooterViewsCount());
        chatList.setFooterViewEnable(false);
        assertEquals(0, chatList.getFooterViewsCount());
        chatList.setAdapter(messages());
        assertEquals(0, chatList.getFooterViewsCount());
    }
}
