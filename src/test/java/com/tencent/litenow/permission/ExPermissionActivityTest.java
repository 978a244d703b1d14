/*
 * Checks that a permission request made through ExRequestPermission keeps its caller's callback
 * and request code when the permission activity is recreated mid-request.
 */
package com.tencent.litenow.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.litenow.LiveToolApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class)
public class ExPermissionActivityTest {

    /** The screen turns while the permission is being asked: the answer still reaches the caller. */
    @Test
    public void theAnswerReachesTheCallerAfterTheScreenTurns() {
        // The user agreed to the protocol, so the SDK and its web part are set up.
        LiveToolApplication.initLiveSDK();
        // Each grant is recorded as "permission/requestCode", so one assertion checks both values.
        final List<String> granted = new ArrayList<>();
        // The caller asks for the camera with request code 12. request starts
        // ExPermissionActivity, whose intent is then taken from the application's shadow.
        new ExRequestPermission().setPermissions(Manifest.permission.CAMERA).setRequestCode(12)
                .setCallback(new ExPermissionCallback() {
                    @Override
                    public void onPermissionsGranted(String[] permissions, int requestCode) {
                        granted.add(permissions[0] + "/" + requestCode);
                    }

                    @Override
                    public void onPermissionsDenied(List<String> permissions, int requestCode) {
                    }
                }).request(ExPermissionActivity.class);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ExPermissionActivity> page = Robolectric.buildActivity(ExPermissionActivity.class, opened).setup();

        // recreate tears down and rebuilds the activity as a configuration change does, so
        // anything kept only in the old instance is gone.
        page.recreate();
        // The activity answers with its own system request code 1, yet the callback receives the
        // caller's 12, as the "/12" below shows.
        page.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Exactly one grant arrives, so the rebuild does not deliver the answer twice.
        assertEquals(1, granted.size());
        assertEquals(Manifest.permission.CAMERA + "/12", granted.get(0));
    }
}
