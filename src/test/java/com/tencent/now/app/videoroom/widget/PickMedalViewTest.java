/*
 * Tests PickMedalView's taps for wearing and removing a medal, and its fans-group join entry. A
 * medal tap reports the newly worn medal through OnMedalChangeListener, or null when the worn
 * medal is tapped again. needsJoinEntry depends on the third argument of setMedalData and on
 * setFansGroupExpired. Once refreshView has built the list, the join entry sits last in it.
 * Tapping that entry both publishes an OpenFansGroupDialogEvent through NotificationCenter and
 * calls the ViewChangeListener.
 */
package com.tencent.now.app.videoroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.videoroom.logic.OpenFansGroupDialogEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickMedalViewTest {

    /**
     * Builds a medal named after its id; every medal in these tests shares the same type and
     * level.
     */
    private static MedalItem medal(int id) {
        MedalItem item = new MedalItem();
        item.medalId = id;
        item.medalName = "m" + id;
        item.medalType = 4;
        item.medalLevel = 1;
        return item;
    }

    @Test
    public void tappingAMedalWearsItAndTappingAgainTakesItOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PickMedalView view = new PickMedalView(activity);
        final List<MedalItem> changes = new ArrayList<>();
        view.setOnMedalChangeListener(new PickMedalView.OnMedalChangeListener() {
            @Override
            public void onMedalChange(MedalItem medalItem) {
                changes.add(medalItem);
            }
        });
        MedalItem first = medal(1);
        MedalItem second = medal(2);
        view.setMedalData(Arrays.asList(first, second), null, true);

        // The first tap wears second, the repeat tap takes it off and reports null, and the last
        // tap wears first.
        view.onMedalClicked(second);
        view.onMedalClicked(second);
        view.onMedalClicked(first);

        assertEquals(3, changes.size());
        assertSame(second, changes.get(0));
        assertNull(changes.get(1));
        assertSame(first, changes.get(2));
    }

    @Test
    public void joinEntryOpensTheFansGroupForAViewerOutsideIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PickMedalView view = new PickMedalView(activity);
        final List<Object> opened = new ArrayList<>();
        Subscriber<OpenFansGroupDialogEvent> subscriber = new Subscriber<OpenFansGroupDialogEvent>() {
            @Override
            public void onEvent(OpenFansGroupDialogEvent event) {
                opened.add(event);
            }
        };
        // NotificationCenter is a shared instance, so the finally block unsubscribes to keep this
        // subscriber out of other tests.
        NotificationCenter.getInstance().subscribe(OpenFansGroupDialogEvent.class, subscriber);
        try {
            view.setMedalData(null, medal(9), true);
            // With the third argument true and the group not expired, no join entry is needed. An
            // expired group, or a third argument of false, makes the entry needed.
            assertFalse(view.needsJoinEntry());
            view.setFansGroupExpired(true);
            assertTrue(view.needsJoinEntry());
            view.setMedalData(null, medal(9), false);
            view.setFansGroupExpired(false);
            assertTrue(view.needsJoinEntry());

            final List<String> hidden = new ArrayList<>();
            view.setmViewChangeListener(new PickMedalView.ViewChangeListener() {
                @Override
                public void onViewChange() {
                    hidden.add("hide");
                }
            });
            view.refreshView();
            // The third child is a HorizontalScrollView whose LinearLayout holds the entries, with
            // the join entry last.
            LinearLayout list = (LinearLayout) ((HorizontalScrollView) view.getChildAt(2)).getChildAt(0);
            list.getChildAt(list.getChildCount() - 1).performClick();
            // The event arrives before performClick returns, and the view-change listener runs
            // once.
            assertEquals(1, opened.size());
            assertEquals(1, hidden.size());
        } finally {
            NotificationCenter.getInstance().unsubscribe(OpenFansGroupDialogEvent.class, subscriber);
        }
    }
}
