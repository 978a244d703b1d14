/*
 * Builds the follow list's item for view type 18 through ListItemFactory, sets its text and a
 * click listener, and shows it in an activity. It then checks that the text shows in the second
 * child of the row's inner layout and that a click on the first child reaches the row's listener.
 */
package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.now.app.mainpage.logic.ListItemFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The follow list's row of a feed that failed to publish: its text shows, its zone's tap is the row's. */
@RunWith(RobolectricTestRunner.class)
public class FailedFollowFeedViewModelTest {

    @Test
    public void rowShowsItsTextAndPassesTheTapOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The factory returns a general list item. The cast assumes type 18 gives this row and
        // throws ClassCastException if the mapping changes.
        FailedFollowFeedViewModel row = (FailedFollowFeedViewModel) ListItemFactory.createItem(activity, 18);
        row.text = "publishing failed";
        // A one-element array lets the anonymous listener count taps through a final local.
        final int[] taps = {0};
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps[0]++;
            }
        });
        activity.setContentView(row);
        // Idling lets any work the row posted when attached run before its children are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The row's first child is its layout, whose child 0 is the tappable zone and child 1 the
        // text view.
        ViewGroup layout = (ViewGroup) row.getChildAt(0);
        assertEquals("publishing failed", ((TextView) layout.getChildAt(1)).getText().toString());
        layout.getChildAt(0).performClick();
        assertEquals(1, taps[0]);
    }
}
