/*
 * Checks StartWebViewHelper.startWebActivity from two kinds of context, reading what Robolectric
 * recorded as started. From the application it must launch WebActivity with FLAG_ACTIVITY_NEW_TASK
 * and keep the intent's url extra. From an activity it must keep the intent's own target, add no
 * new-task flag, and put the given url in place of the extra.
 */
package com.tencent.ilivesdk.webcomponent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.ilivesdk.webcomponent.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartWebViewHelperTest {

    @Test
    public void aPageWithoutItsOwnActivityOpensInTheWebActivityInANewTaskFromTheApplication() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(StartWebViewHelper.startWebActivity(app, new Intent().putExtra("url", "https://page.example/a")));

        // getNextStartedActivity takes the oldest recorded start, so each test reads exactly the
        // intent the helper sent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a non-activity context needs a new task, hence this flag
        // check.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("https://page.example/a", started.getStringExtra("url"));
    }

    @Test
    public void aPageOpenedFromAnActivityStaysInItsTaskAndAGivenUrlReplacesTheIntents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(activity, Activity.class).putExtra("url", "https://page.example/a");

        StartWebViewHelper.startWebActivity(activity, intent, "https://page.example/b");

        // Robolectric records starts from the activity in the same queue it keeps for the
        // application, so the application shadow is read here too.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertFalse((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The intent carried url a, but the third argument, url b, must win.
        assertEquals("https://page.example/b", started.getStringExtra("url"));
    }
}
