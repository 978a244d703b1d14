/*
 * Starts ConfigDebugActivity under NowApplication with two configs pre-written to the "csc_mgr"
 * shared preferences. It then checks that the list shows two rows, and that typing a key and
 * pressing the button shows that key's stored value in an alert dialog.
 */
package com.tencent.now.app.developer;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.tencent.now.R;
import com.tencent.now.app.NowApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 配置调试页面: lists the server configs held and shows the value of the key typed in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class ConfigDebugActivityTest {

    @Test
    public void listsTheHeldConfigsAndShowsTheTypedKeysValue() {
        // unbindService is told not to call onServiceDisconnected in this test.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        RuntimeEnvironment.getApplication().getSharedPreferences("csc_mgr", Context.MODE_PRIVATE).edit()
                .putString("room_cfg", "{\"max\":3}")
                .putString("gift_cfg", "{\"on\":true}")
                .commit();
        // setup takes the activity through create, start and resume.
        ConfigDebugActivity activity = Robolectric.buildActivity(ConfigDebugActivity.class).setup().get();
        // Signed out, the page's auto-login fails and the sign-out drops the configs held, so the
        // server sends them again.
        shadowOf(Looper.getMainLooper()).idle();
        // room_cfg is written back after the idle so the lookup below finds it; gift_cfg is not
        // rewritten.
        RuntimeEnvironment.getApplication().getSharedPreferences("csc_mgr", Context.MODE_PRIVATE).edit()
                .putString("room_cfg", "{\"max\":3}")
                .commit();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.config_common_list);
        // Two rows are expected, even though only room_cfg was written back.
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.config_edit)).setText("room_cfg");
        activity.findViewById(R.id.btn_config).performClick();
        // The latest alert dialog's message must be exactly the stored JSON text.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("{\"max\":3}", shadowOf(dialog).getMessage().toString());
    }
}
