/*
 * Drives the general settings page in Robolectric and checks both what it stores and where it
 * leads. The first test finds toggle rows by walking the view tree with collect. It switches the
 * second row off, reads the result back through PushSettingController and the prefs file, then
 * opens the notification switch page. The second test scripts SignedInBackend replies, reaches
 * that page from the settings item and taps each switch, decoding the latest set request after
 * each tap. freshController runs before each test so the controller is rebuilt for the current
 * application.
 */
package com.tencent.now.app.pushsetting.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.pushsetting.PushSettingController;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.now.widget.CommonToggleButton;
import com.tencent.pushsettings.TipsControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * General settings: turning vibration off is kept, and the last item leads to the notification
 * switches, each of which toggles and sends its setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class CommonSettingActivityTest {

    /**
     * Depth-first walk that appends every view of the given type, the start view included, in tree
     * order; the tests index into the list by that order.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    @Before
    public void freshController() throws Exception {
        // The controller is made once per process and keeps that application's prefs: an earlier
        // test's application may have made it.
        Field instance = PushSettingController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static field cleared, the next getInstance builds a controller for this test's
        // application.
        instance.set(null, null);
    }

    @Test
    public void vibrationOffIsKeptAndNotificationItemOpensSwitches() {
        // Stops Robolectric from calling onServiceDisconnected when a service is unbound during
        // this test.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        CommonSettingActivity activity = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        List<View> toggles = new ArrayList<>();
        collect(root, ToggleSettingItemView.class, toggles);
        // Exactly two toggle rows are expected; the second holds the vibration switch, which
        // starts checked.
        assertEquals(2, toggles.size());
        List<View> buttons = new ArrayList<>();
        collect(toggles.get(1), CommonToggleButton.class, buttons);
        assertTrue(((CommonToggleButton) buttons.get(0)).isChecked());

        ((CommonToggleButton) buttons.get(0)).setChecked(false);
        // Vibration off must leave voice on and be written to the prefs file; the read's default
        // of true means the last check passes only if false was stored.
        assertFalse(PushSettingController.getInstance().isVibrateEnabled());
        assertTrue(PushSettingController.getInstance().isVoiceEnabled());
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPushSettingPrefsFile", Context.MODE_PRIVATE).getBoolean("vibrate", true));

        ViewGroup content = (ViewGroup) toggles.get(1).getParent();
        // Child 2 of the toggle rows' parent is the item leading to the notification switches.
        content.getChildAt(2).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may have been started before it, so the queue is drained until the
        // switch page is found or it runs out.
        while (next != null && !NotifyMsgSwitchActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(next != null);
    }

    /** Each notification switch, tapped at its centre, turns off and sends its key switched off (2). */
    @Test
    public void eachNotificationSwitchTogglesAndSendsItsSetting() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        TipsControl.GetUserControlRsp states = new TipsControl.GetUserControlRsp();
        // Each key starts on (value 1); keys[i] is matched to switches[i] below, so both arrays
        // must stay in the same order.
        int[] keys = {64, 32, 16};
        for (int key : keys) {
            TipsControl.KeyValue on = new TipsControl.KeyValue();
            on.key.set(key);
            on.value.set(1);
            states.infos.add(on);
        }
        // Replies are keyed by command and subcommand: 5 answers the switch-state query, 4 the set
        // call the assertions read back.
        backend.replies.put("25232/5", states.toByteArray());
        backend.replies.put("25232/4", new TipsControl.SetUserControlRsp().toByteArray());
        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        ArrayList<View> item = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(item, "消息通知", View.FIND_VIEWS_WITH_TEXT);
        TapAtCentre.tap(settings, item.get(0));
        // The switch page is built from the very intent the settings page started, so it gets
        // whatever extras the tap put on it.
        NotifyMsgSwitchActivity page = Robolectric.buildActivity(NotifyMsgSwitchActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        int[] switches = {R.id.notify_remind_commend, R.id.notify_remind_follow, R.id.notify_remind_price};
        for (int i = 0; i < switches.length; i++) {
            CommonToggleButton toggle = page.findViewById(switches[i]);
            TapAtCentre.tap(page, toggle);
            assertFalse(toggle.isChecked());
            TipsControl.SetUserControlReq sent = new TipsControl.SetUserControlReq();
            sent.mergeFrom(backend.requests.get("25232/4"));
            assertEquals(keys[i], sent.infos.get(0).key.get());
            assertEquals(2, sent.infos.get(0).value.get());
        }
    }
}
