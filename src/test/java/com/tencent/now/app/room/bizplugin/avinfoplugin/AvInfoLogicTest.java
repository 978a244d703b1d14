/*
 * Checks that asking AvInfoLogic to show its info views fills a hidden TextView with stats text.
 * The test builds a Robolectric activity and hands the TextView to the logic through reflection
 * before init. It then polls the main looper until text appears, and tearDown releases
 * RuntimeCenter so components installed here do not carry into other tests.
 */
package com.tencent.now.app.room.bizplugin.avinfoplugin;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.now.app.TestKernel;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AvInfoLogicTest {

    @After
    public void tearDown() {
        RuntimeCenter.release();
    }

    @Test
    public void showingTheInfoViewsFillsTheInfoViewWithStats() throws Exception {
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        TestKernel.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView infoView = new TextView(activity);
        infoView.setId(R.id.avideo_info_view);
        infoView.setVisibility(View.GONE);
        AvInfoLogic logic = new AvInfoLogic();
        // setViews is not public, so reflection on BaseRoomLogic is how the view list reaches the
        // logic; here it is done before init.
        Method setViews = BaseRoomLogic.class.getDeclaredMethod("setViews", List.class);
        setViews.setAccessible(true);
        setViews.invoke(logic, Arrays.<View>asList(infoView));
        logic.init(activity, new RoomContext(false));

        // record state 1
        logic.showInfoViews();
        // The text may be filled asynchronously. The loop waits at most 50 rounds of 20 ms (about
        // one second), draining the main looper each round, and stops as soon as any text exists.
        for (int i = 0; i < 50 && infoView.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Release comes before the assertion, so the logic is shut down whether or not the check
        // passes.
        logic.release();

        // The actual text is passed as the failure message, so a failing run shows what was
        // written instead of the expected label prefix.
        assertTrue(infoView.getText().toString(), infoView.getText().toString().startsWith("电量:"));
    }
}
