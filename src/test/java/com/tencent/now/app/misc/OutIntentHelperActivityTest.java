/*
 * Checks OutIntentHelperActivity with its source extra set to the anchor-page type. When created,
 * it must finish the second of two activities built before it, leave the first running, and finish
 * itself.
 */
package com.tencent.now.app.misc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.now.app.NowApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An outside intent from an anchor page closes the screens over the first one, and then itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class OutIntentHelperActivityTest {

    @Test
    public void fromAnAnchorPageItClosesTheScreensAboveTheFirst() {
        Application app = RuntimeEnvironment.getApplication();
        // With false, unbindService no longer makes the shadow call onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // The two activities are set up before the helper, so they are the screens it acts on.
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();

        Intent intent = new Intent(app, OutIntentHelperActivity.class);
        intent.putExtra(OutIntentHelperActivity.SOURCE, OutIntentHelperActivity.SOURCE_TYPE_ANCHOR_PAGE);
        // Only create() runs, so what is checked next must all happen in onCreate.
        OutIntentHelperActivity helper = Robolectric.buildActivity(OutIntentHelperActivity.class, intent).create().get();

        assertFalse(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(helper.isFinishing());
    }
}
