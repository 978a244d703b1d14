package com.tencent.now.app.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.now.app.web.WebInterfaceProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start-live page as a web page's start-live entry opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class StartLiveActivityTest {

    /** The web page's start-live entry (UI creator 512) opens the page, its permissions granted. */
    static StartLiveActivity openFromWebPage() {
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        WebInterfaceProxy.uiCreater.createUI(512, web, new HashMap<String, String>());
        Intent intent = shadowOf(web).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
        StartLiveActivity page = Robolectric.buildActivity(StartLiveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void thePageOpensWithEmptyRoomNamesAndShowsTheBeautyPanel() throws Exception {
        new SignedInBackend();
        StartLiveActivity page = openFromWebPage();

        assertEquals("", ((EditText) page.findViewById(R.id.add_room_name)).getText().toString());
        assertEquals("", ((EditText) page.findViewById(R.id.modify_room_name)).getText().toString());
        page.findViewById(R.id.start_skincare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getFragmentManager().findFragmentByTag("start_skin_fragment").getView());
    }
}
