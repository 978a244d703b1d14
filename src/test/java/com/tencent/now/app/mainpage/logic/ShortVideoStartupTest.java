/*
 * Checks that ShortVideoStartup.start, called from a plain created activity, starts
 * FakeRecordActivity with the tab passed in as the "from_tab" extra, and calls the listener's
 * onComplete once.
 */
package com.tencent.now.app.mainpage.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.now.app.mainpage.widget.FakeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortVideoStartupTest {

    @Test
    public void startOpensTheRecordPermissionPageWithTheTabAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> told = new ArrayList<>();

        new ShortVideoStartup(activity).start(new ShortVideoStartup.OnCompleteListener() {
            @Override
            public void onComplete() {
                told.add("complete");
            }
        }, 2);

        // No looper is idled before these reads, so the start and the completion callback must
        // both have happened before start returned.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FakeRecordActivity.class.getName(), started.getComponent().getClassName());
        // The -1 default makes a missing extra fail instead of matching.
        assertEquals(2, started.getIntExtra("from_tab", -1));
        assertEquals(1, told.size());
    }
}
