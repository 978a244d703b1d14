/*
 * Opens RecordShareActivity with the extras a web page's share call passes, after registering a
 * messaging package's launcher activity as installed. It then finds the share option with a
 * matching label in the panel's dialog and clicks it. It checks that a SEND intent went to that
 * package, with the title as subject and the page URL ending the text, and that the panel is
 * finishing. findText walks the dialog's view tree depth first to find the option by its exact
 * text.
 */
package com.tencent.now.app.share;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.now.app.NowApplication;
import com.tencent.now.app.share.widget.RecordShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recording's share panel: choosing QQ hands the title and the page to QQ and closes the panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RecordShareActivityTest {

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null if the
     * subtree has none; children are tried in index order.
     */
    private static View findText(View view, String text) {
        // contentEquals compares characters against the CharSequence, so styled text with the same
        // characters still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sharingToQqSendsTheRecordingsPageAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Stops Robolectric from reporting a service disconnect when a service is unbound.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // QQ is installed
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
        // Adding the activity and a MAIN/LAUNCHER filter for it makes the package appear installed
        // and launchable to package manager queries.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, launcher);

        // the extras the web page's share call gives
        Intent intent = new Intent(app, RecordShareActivity.class);
        intent.putExtra("source", 13);
        intent.putExtra("roomName", "");
        intent.putExtra("roomId", 1001L);
        intent.putExtra("coverUrl", "");
        // The URL that the shared text must end with.
        intent.putExtra("url", "https://now.example/record/1001");
        intent.putExtra("title", "My recording");
        intent.putExtra("anchorUin", 10086L);
        // setup runs create, start and resume, which shows the share panel.
        RecordShareActivity share = Robolectric.buildActivity(RecordShareActivity.class, intent).setup().get();
        // Lets the panel's dialog fragment show before its views are searched.
        shadowOf(Looper.getMainLooper()).idle();

        View qqItem = null;
        // Only dialog fragments with a live dialog are searched; if several match, the last one
        // wins.
        for (android.app.Fragment f : share.getFragmentManager().getFragments()) {
            if (f instanceof android.app.DialogFragment && ((android.app.DialogFragment) f).getDialog() != null) {
                qqItem = findText(((android.app.DialogFragment) f).getDialog().getWindow().getDecorView(), "QQ");
            }
        }
        qqItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The share intent is started from the panel activity, so it is read from that activity's
        // own queue.
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getComponent().getPackageName());
        assertEquals("My recording", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The URL only has to end the text, so any prefix text is allowed.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://now.example/record/1001"));
        assertTrue(share.isFinishing());
    }
}
