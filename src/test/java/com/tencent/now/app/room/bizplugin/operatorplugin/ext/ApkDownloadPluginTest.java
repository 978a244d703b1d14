/*
 * Checks how ApkDownloadPlugin handles a cmd 0 request. addButton packs the activity, anchor uin,
 * room id and a tip parent into an extra map. It puts that map and a button container into
 * ExtensionData and calls handleApkDownloadCmd directly. The data is returned so the test can read
 * the view_added flag the plugin writes back. One test calls it twice on the same views: each call
 * adds a ProgressBarButton, but only one BottomTipView appears. The other puts the container
 * inside the shown tip parent and expects the tip's bottom margin to equal the button's height
 * after layout.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.now.app.TestKernel;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.litelive.module.ApkDownload.BottomTipView;
import com.tencent.litelive.module.ApkDownload.ProgressBarButton;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadPluginTest {

    @Before
    public void setUp() throws Exception {
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        TestKernel.install();
    }

    private ExtensionData addButton(Activity activity, FrameLayout container, FrameLayout tipParent) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("activity", activity);
        extra.put("anchor_uin", 10001L);
        extra.put("roomid", 20002L);
        extra.put("bottom_tip_view", tipParent);
        ExtensionData data = new ExtensionData();
        // cmd 0 is the only request exercised here; it asks for the download button to be added.
        data.putInt("cmd", 0);
        data.put("extra", extra);
        data.put("container", container);
        new ApkDownloadPlugin().handleApkDownloadCmd(activity, data);
        return data;
    }

    @Test
    public void theDownloadButtonComesEachTimeButItsTipOnlyOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        FrameLayout tipParent = new FrameLayout(activity);

        ExtensionData first = addButton(activity, container, tipParent);
        // The same container and tip parent are reused, so a second tip would appear as a second
        // child of tipParent.
        ExtensionData second = addButton(activity, container, tipParent);

        assertTrue(first.getBoolean("view_added", false));
        assertTrue(second.getBoolean("view_added", false));
        // Both calls add a button, and the first child is the download button.
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof ProgressBarButton);
        assertEquals(1, tipParent.getChildCount());
        assertTrue(tipParent.getChildAt(0) instanceof BottomTipView);
    }

    @Test
    public void theTipSitsAboveTheButtonOnceTheBarIsLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        FrameLayout tipParent = new FrameLayout(activity);
        // The container becomes child 0 of tipParent, so the tip added later is child 1. Setting
        // tipParent as content lets a real layout pass give the button a height.
        tipParent.addView(container);
        activity.setContentView(tipParent);

        addButton(activity, container, tipParent);
        // Runs pending main-looper work, including layout, so the margin has been set from the
        // measured button.
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout.LayoutParams tip = (FrameLayout.LayoutParams) tipParent.getChildAt(1).getLayoutParams();
        assertEquals(container.getChildAt(0).getHeight(), tip.bottomMargin);
        // Rules out both values being 0, in which case the equality above would pass trivially.
        assertTrue(tip.bottomMargin > 0);
    }
}
