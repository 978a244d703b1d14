/*
 * Boots the app to its main screen, taps the live tab, and checks the start-live choice dialog.
 * Its live option and its short-video option must each open a new dialog that is showing, and its
 * close button must dismiss it. NowStart.startToMainScreen is reached by reflection and returns
 * the main activity. The dialog fragment is found among the support fragment manager's fragments.
 * Each dialog shown is read through ShadowDialog.getLatestDialog, so the order of taps and
 * dismissals decides which dialog is latest.
 */
package com.tencent.now.app.mainpage.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class StartLiveButtonTest {

    @Test
    public void theMainScreensLiveButtonOffersTheFullAppToGoLive() throws Exception {
        // The method is not callable from this package. setAccessible lifts the access check, and
        // invoke passes null because the method is static.
        Method start = Class.forName("com.tencent.now.app.NowStart")
                .getDeclaredMethod("startToMainScreen", Intent.class, long.class);
        start.setAccessible(true);
        Activity main = (Activity) start.invoke(null, new Intent(Intent.ACTION_MAIN), 60000L);

        // HomeFrameMgr asks the provider registered at boot for the start-live dialog
        TapAtCentre.tap(main, main.findViewById(R.id.home_tab_live));
        // Runs the main-looper work posted with delays of up to one second, so the dialog fragment
        // is added before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartLiveSelectDialogV4 choose = null;
        // If more than one fragment matches, the last one found is kept.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StartLiveSelectDialogV4) {
                choose = (StartLiveSelectDialogV4) fragment;
            }
        }
        assertNotNull("no start-live dialog", choose);
        Dialog chooseDialog = ShadowDialog.getLatestDialog();
        assertTrue(chooseDialog.isShowing());

        // this lite build goes live only in the full app: the live and short-video options offer
        // its download, each tapped at its centre
        TapAtCentre.tap(chooseDialog, choose.binding.liveOption);
        Dialog download = ShadowDialog.getLatestDialog();
        // Checks that the tap opened a new dialog, not that the latest dialog is still the choice
        // dialog.
        assertNotSame(chooseDialog, download);
        assertTrue(download.isShowing());
        // Dismissed before the next tap so the check that follows can tell the short-video dialog
        // apart from this one.
        download.dismiss();
        TapAtCentre.tap(chooseDialog, choose.binding.shortVideoOption);
        Dialog videoDownload = ShadowDialog.getLatestDialog();
        assertNotSame(download, videoDownload);
        assertTrue(videoDownload.isShowing());
        videoDownload.dismiss();

        // Closing through the button, not dismiss(), checks that the button's own handler ends the
        // dialog.
        TapAtCentre.tap(chooseDialog, choose.binding.closeButton);
        assertFalse(chooseDialog.isShowing());
    }
}
