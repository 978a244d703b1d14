/*
 * Calls FloatWindowPermissionComponent.requestPermission twice on a Robolectric activity,
 * switching the shadowed overlay permission between the calls. After each call it checks whether
 * the task ran and which activity, if any, was started.
 */
package com.tencent.falco.base.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * With the overlay permission the float window task runs; without it the app's overlay setting
 * opens and the task waits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatWindowPermissionComponentTest {
    @Test
    public void taskRunsOnlyWithTheOverlayPermission() {
        final List<String> ran = new ArrayList<>();
        // Records each run so the assertions can count them. The same task is passed to both
        // calls.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ran.add("float window");
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatWindowPermissionComponent permission = new FloatWindowPermissionComponent();

        ShadowSettings.setCanDrawOverlays(false);
        permission.requestPermission(activity, task);
        assertEquals(0, ran.size());
        // getNextStartedActivity removes the intent it returns, so the null check after the second
        // call only sees activities started by that call.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened.getAction());

        // With the permission granted in between, the count after the second call rises from 0 to
        // 1.
        ShadowSettings.setCanDrawOverlays(true);
        permission.requestPermission(activity, task);
        assertEquals(1, ran.size());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
