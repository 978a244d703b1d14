package com.tencent.now.app.find;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.find.resultpage.LiteFindMoreActivity;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "More" of a search: the page of the asked kind asks the server and stops loading on its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class LiteFindMoreActivityTest {

    @Test
    public void moreAnchorsPageIsTitledForAnchorsAndStopsLoadingOnTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        shadowOf(Looper.getMainLooper()).idle();

        Bundle extra = new Bundle();
        extra.putString("what", "user");
        extra.putString("keyword", "dance");
        Intent intent = new Intent(app, LiteFindMoreActivity.class);
        intent.putExtra("extra", extra);
        LiteFindMoreActivity more = Robolectric.buildActivity(LiteFindMoreActivity.class, intent).setup().get();

        assertEquals(app.getString(R.string.find_anchor_title), more.getTitle().toString());
        View loading = more.findViewById(R.id.loading);
        for (int i = 0; i < 250 && loading.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, loading.getVisibility());
    }
}
