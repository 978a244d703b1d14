/*
 * Adds the nearby page fragment to a plain FragmentActivity and lets the main looper run so that
 * the page begins loading, then checks that coarse location, and only that, was requested. It then
 * feeds a denial back into the page's permission callback and expects a dialog to be showing. The
 * request and the dialog are read from Robolectric's shadows, so no real prompt appears.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.tencent.now.app.NowApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nearby tab's web page asks for the location once it starts loading, and a refusal offers
 * the way to the permission settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class NearbyPageContentProxyTest {

    @Test
    public void asksForLocationWhenItLoadsAndLeadsToSettingsWhenRefused() {
        // WNS bound in Application.onCreate and got no binder (see NowStart): it unbinds once.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // setup drives the activity through create, start and resume, so commitNow brings the
        // fragment straight up to the resumed state.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NearbyPageContentProxy page = NearbyPageContentProxy.create("https://now.example/mobile/nearby.html");
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        // Idling the main looper runs the work the page posted, including the load that leads to
        // the permission request.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission asked", request);
        // Exactly one permission is expected, coarse location.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);

        // The result is handed straight to the fragment with the page's own request code, the way
        // the system would report a refusal.
        page.onRequestPermissionsResult(NearbyPageContentProxy.REQUEST_LOCATION, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no settings dialog", dialog);
        assertTrue(dialog.isShowing());
    }
}
