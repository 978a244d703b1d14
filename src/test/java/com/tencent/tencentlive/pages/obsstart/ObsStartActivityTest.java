/*
 * Drives the OBS start page in Robolectric. The page is opened through LiveSDK.startPage with the
 * extras the prepare step passes. The test checks that the page shows the given stream address and
 * code, that the copy control puts the code itself on the clipboard, and that the end button shows
 * the confirmation fragment tagged "liveover" instead of closing the page.
 */
package com.tencent.tencentlive.pages.obsstart;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.LiveSDK;
import com.tencent.litenow.LiveToolApplication;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.PageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.tencent.now.app.TapAtCentre.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class, instrumentedPackages = "com.tencent.ilivesdk.avmediaservice")
public class ObsStartActivityTest {

    @Test
    public void theAnchorSeesTheStreamAddressCopiesTheCodeAndEndsTheLive() {
        Context app = RuntimeEnvironment.getApplication();
        // What the user's agreement does (AppHelperPlugin.agreeProtocol): the live SDK starts.
        LiveToolApplication.initLiveSDK();

        // As ObsPrepareComponentImpl opens the page once the stream check succeeded.
        Intent intent = new Intent();
        intent.putExtra("program_id", "p1");
        intent.putExtra("source", "p1");
        intent.putExtra("rtmp_url", "rtmp://push.example/live");
        intent.putExtra("rtmp_code", "code-1");
        // startPage resolves PageType.OBS_START's value to an activity; the started intent's
        // component confirms it is ObsStartActivity.
        LiveSDK.startPage(app, PageType.OBS_START.value, intent);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ObsStartActivity.class.getName(), opened.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(ObsStartActivity.class, opened).setup().get();
        // Work posted during setup runs before the text fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rtmp://push.example/live", ((TextView) page.findViewById(R.id.tv_rtmp_url)).getText().toString());
        assertEquals("code-1", ((TextView) page.findViewById(R.id.tv_rtmp_code)).getText().toString());

        tap(page, page.findViewById(R.id.tv_rtmp_code_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item carries the code string itself, unlike the prepare page's check of
        // only the clip label.
        assertEquals("code-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(page, page.findViewById(R.id.tv_obs_end_live));
        // Fragment transactions commit on the main looper, so this idle must come before the
        // lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // Ending the live first asks the anchor to confirm (TencentLiveRoomCtrlModule's exit dialog).
        assertNotNull(((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("liveover"));
    }
}
