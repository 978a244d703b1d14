/*
 * Checks that posting a FinishActivityEvent through EventCenter finishes a running
 * PluginLoadingActivity, and that a loading screen started after that one is destroyed is not
 * finished by the earlier event. Under Robolectric, setup() drives the activity through create,
 * start and resume before the event is posted.
 */
package com.tencent.proxyinner.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.component.core.event.EventCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PluginLoadingActivityTest {

    @Test
    public void finishActivityEventClosesTheLoadingScreen() {
        ActivityController<PluginLoadingActivity> controller =
                Robolectric.buildActivity(PluginLoadingActivity.class).setup();
        PluginLoadingActivity activity = controller.get();
        assertFalse(activity.isFinishing());

        EventCenter.post(new FinishActivityEvent());
        assertTrue(activity.isFinishing());

        // The first screen is destroyed before a second is built, so the final assertion shows the
        // event was not kept and delivered again to the new instance.
        controller.pause().stop().destroy();
        ActivityController<PluginLoadingActivity> next =
                Robolectric.buildActivity(PluginLoadingActivity.class).setup();
        assertFalse(next.get().isFinishing());
    }
}
