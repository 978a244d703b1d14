/*
 * Opens the viewer's and the anchor's end pages from a plain host Activity and checks what they
 * show and how they are left. Before each test, bindWns binds WNS in-process, drains the
 * activities started at launch, and builds the host activity and a RoomContext whose anchor is uin
 * 10086, named Anchor. Each test calls a page's static startActivity on the host, and follow then
 * turns the host's next started intent into a created activity of the expected class. The viewer
 * page is polled until its duration shows the summary; the anchor page is checked at once.
 */
package com.tencent.now.app.over;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.over.widget.AnchorOverActivity;
import com.tencent.now.app.over.widget.LiveOverActivity;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.wns.service.WnsMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.tencent.now.app.TapAtCentre.tapFingerSized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The end pages a room opens when its live ends: the viewer's and the anchor's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class LiveOverPagesTest {

    private Application app;
    /**
     * This host activity is passed to each startActivity call, and follow reads intents from the
     * host rather than from the application.
     */
    private Activity room;
    private RoomContext roomContext;

    @Before
    public void bindWns() {
        app = RuntimeEnvironment.getApplication();
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        room = Robolectric.buildActivity(Activity.class).setup().get();
        // The anchor set here is the one the anchor page shows as its name.
        roomContext = new RoomContext(false);
        AnchorInfo anchor = new AnchorInfo();
        anchor.anchorUin = 10086L;
        anchor.nickname = "Anchor";
        roomContext.setAnchorInfo(anchor);
    }

    /**
     * Asserts that the host's next started intent targets cls, then builds that activity through
     * create, start and resume. If nothing was started, next is null and the call throws a
     * NullPointerException.
     */
    private <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void viewerSeesTheLivesSummaryAndLeavesForTheMainPage() throws Exception {
        LiveOverActivity.startActivity(room, roomContext, null, null);
        LiveOverActivity over = follow(LiveOverActivity.class);
        // the harvest answer of the server stand-in: a live of no viewers and no time
        TextView duration = (TextView) over.findViewById(R.id.live_duration_view);
        // Waits up to 250 rounds of 20 ms, idling the main looper on each round, until the
        // duration reads 00:00:00. contentEquals compares the CharSequence without first
        // converting it to a String.
        for (int i = 0; i < 250 && !"00:00:00".contentEquals(duration.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("00:00:00", duration.getText().toString());
        assertEquals("0", ((TextView) over.findViewById(R.id.watch_count_view)).getText().toString());

        View back = over.findViewById(R.id.back_btn);
        int[] at = new int[2];
        back.getLocationOnScreen(at);
        // The back button's bottom edge must lie inside the decor view; otherwise a tap at its
        // centre could land outside the window.
        assertTrue("Back is on screen", at[1] + back.getHeight() <= over.getWindow().getDecorView().getHeight());
        tapFingerSized(over, back);

        assertTrue(over.isFinishing());
        // The page must start LiveMainActivity itself as it finishes, so the intent is read from
        // the page and not from the host.
        Intent next = shadowOf(over).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anchorEndPageCountsTheKeptRecordings() {
        // The recordings are passed as one string, and for these two semicolon-separated names the
        // page must show a count of 2.
        AnchorOverActivity.startActivity(room, roomContext, "live ended", null, "rec1;rec2");
        AnchorOverActivity over = follow(AnchorOverActivity.class);

        assertEquals("Anchor", ((TextView) over.findViewById(R.id.anchor_over_name)).getText().toString());
        assertEquals("2", ((TextView) over.findViewById(R.id.anchor_over_records)).getText().toString());
        tapFingerSized(over, over.findViewById(R.id.anchor_over_close));
        assertTrue(over.isFinishing());
    }
}
