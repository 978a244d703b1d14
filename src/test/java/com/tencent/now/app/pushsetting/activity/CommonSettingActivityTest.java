package com.tencent.now.app.pushsetting.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.app.NowApplication;
import com.tencent.now.app.pushsetting.PushSettingController;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now.widget.CommonToggleButton;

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

/** General settings: turning vibration off is kept, and the last item leads to the notification switches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class CommonSettingActivityTest {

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
        instance.set(null, null);
    }

    @Test
    public void vibrationOffIsKeptAndNotificationItemOpensSwitches() {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        CommonSettingActivity activity = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        List<View> toggles = new ArrayList<>();
        collect(root, ToggleSettingItemView.class, toggles);
        assertEquals(2, toggles.size());
        List<View> buttons = new ArrayList<>();
        collect(toggles.get(1), CommonToggleButton.class, buttons);
        assertTrue(((CommonToggleButton) buttons.get(0)).isChecked());

        ((CommonToggleButton) buttons.get(0)).setChecked(false);
        assertFalse(PushSettingController.getInstance().isVibrateEnabled());
        assertTrue(PushSettingController.getInstance().isVoiceEnabled());
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPushSettingPrefsFile", Context.MODE_PRIVATE).getBoolean("vibrate", true));

        ViewGroup content = (ViewGroup) toggles.get(1).getParent();
        content.getChildAt(2).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !NotifyMsgSwitchActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(next != null);
    }
}
