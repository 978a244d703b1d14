/*
 * Drives the permission settings page in Robolectric. The Dart "openPermissionPage" call opens it
 * with only the camera granted. layOut measures and lays out the RecyclerView by hand so its rows
 * get view holders, and stateOf reads one row's state label, so stateOf works only after layOut.
 * The test clicks the microphone row to check the system app-details intent. It then grants the
 * microphone and runs pause and resume to check that the page reads the state back.
 */
package com.tencent.tencentlive.pages.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.litenow.LiveToolApplication;
import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.tencentlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class, instrumentedPackages = "com.tencent.ilivesdk.avmediaservice")
public class PermissionSettingsActivityTest {

    @Test
    public void eachPermissionShowsItsStateAndARowOpensTheAppSettingsWhereverTheStateIsReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the camera is granted, so the camera row shows the granted label and the
        // phone-state row does not.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        // The channel is called directly here rather than through the shared invoke helper, and
        // the idle that helper would run follows on the next line.
        new MethodChannel(main.getFlutterView(), "flutter/ui_plugin").invokeMethod("openPermissionPage", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionSettingsActivity.class.getName(), opened.getComponent().getClassName());

        // The controller is kept so the test can pause and resume the page after the grant.
        ActivityController<PermissionSettingsActivity> controller = Robolectric.buildActivity(PermissionSettingsActivity.class, opened).setup();
        Activity page = controller.get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        layOut(list);
        assertEquals(5, list.getAdapter().getItemCount());
        // Rows in the page's order: phone state, camera, location, microphone, storage.
        assertEquals("去设置", stateOf(list, 0));
        assertEquals("已开启", stateOf(list, 1));

        // Position 3 is the microphone in the row order given above.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a package: URI naming this app, so the settings screen opens on its own
        // entry.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Back from the system settings with the microphone allowed.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Pause then resume stands for the return from system settings; the row state must be read
        // again on resume.
        controller.pause().resume();
        // A second layout pass rebinds the rows that changed on resume before their labels are
        // read.
        layOut(list);
        assertEquals("已开启", stateOf(list, 3));
    }

    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 × 2400 spec is tall enough for all five rows to be laid out; a row below
        // the bottom would have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
    }

    private static String stateOf(RecyclerView list, int position) {
        // Throws a NullPointerException when the position has no view holder, which happens when
        // it was not laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.permission_state)).getText().toString();
    }
}
