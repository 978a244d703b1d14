package com.tencent.now.app.start.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start page's place: the kept address is shown, the fix found is sent; cleared, nothing is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class LbsTest {

    @Test
    public void keptAddressIsShownAndTheFixIsSent() {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The runtime's components may outlive an earlier test's application in this JVM: point
        // the location component at this one's.
        AppRuntime.getComponent(TLocationManager.class).onCreate(RuntimeEnvironment.getApplication());
        // The address found last time is shown until a fix with a name comes.
        StoreMgr.put("LBS.ADDRESS", "深圳·科技园");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        ImageView icon = new ImageView(activity);
        Lbs lbs = new Lbs();
        lbs.bindViews(text, icon);
        assertEquals("深圳·科技园", text.getText().toString());
        assertTrue(icon.isSelected());

        // This host names no place for the fix: its coordinates are sent, the kept address stays.
        lbs.init(activity);
        assertEquals("113.93", lbs.getLbsInfo().getLongitude());
        assertEquals("22.54", lbs.getLbsInfo().getLatitude());
        assertEquals("深圳·科技园", StoreMgr.get("LBS.ADDRESS", ""));

        // The developer screen clears the kept address: a page bound afterwards shows none.
        StoreMgr.put("LBS.ADDRESS", "");
        Lbs next = new Lbs();
        ImageView nextIcon = new ImageView(activity);
        next.bindViews(new TextView(activity), nextIcon);
        assertFalse(nextIcon.isSelected());
    }
}
