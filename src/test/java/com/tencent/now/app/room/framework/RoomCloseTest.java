/*
 * Checks in Robolectric that the room's close button first shows a dialog fragment tagged
 * "subscribe_exit" that offers to follow the anchor. Choosing that dialog's quit word must then
 * finish the room activity.
 */
package com.tencent.now.app.room.framework;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.videoroom.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomCloseTest {

    @Test
    public void theCloseOffersToFollowTheAnchorAndLeavesTheRoom() throws Exception {
        RoomActivity room = RoomGiftButtonTest.enterAlicesRoom();

        TapAtCentre.tap(room, room.findViewById(R.id.close));
        // Runs the pending fragment transaction now, so the dialog can be found by its tag.
        room.getFragmentManager().executePendingTransactions();
        DialogFragment offer = (DialogFragment) room.getFragmentManager().findFragmentByTag("subscribe_exit");
        assertNotNull("no offer to follow", offer);

        // the user leaves without following: the room closes
        ArrayList<View> quit = new ArrayList<>();
        offer.getDialog().getWindow().getDecorView().findViewsWithText(quit, "退出", View.FIND_VIEWS_WITH_TEXT);
        quit.get(0).performClick();
        // Runs the main looper's queued work, so the finish takes effect before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
    }
}
