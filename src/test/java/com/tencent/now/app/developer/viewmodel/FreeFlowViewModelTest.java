/*
 * Checks FreeFlowViewModel against a hand-built ActivityFreeFlowBinding. A LinearLayout tagged as
 * the layout root holds five views tagged binding_1 to binding_5, which bind() maps to the
 * binding's fields without inflating the layout. The stored tongcai state is set to "0" before
 * loadData. Each click on the switch then flips the stored value, and executePendingBindings
 * pushes the new text to the view.
 */
package com.tencent.now.app.developer.viewmodel;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.NowApplication;
import com.tencent.now.databinding.ActivityFreeFlowBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 免流设置: the switch flips the stored tongcai state and the page shows the new state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class FreeFlowViewModelTest {

    /**
     * Data binding's bind finds views by these tags, so each tag must match the position the
     * generated binding expects.
     */
    private static View tagged(View view, String tag, LinearLayout parent) {
        view.setTag(tag);
        parent.addView(view);
        return view;
    }

    @Test
    public void switchFlipsTheStoredTongCaiStateAndTheShownText() {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setTag("layout/activity_free_flow_0");
        tagged(new TextView(activity), "binding_1", root);
        TextView tongCai = (TextView) tagged(new TextView(activity), "binding_2", root);
        EditText phone = (EditText) tagged(new EditText(activity), "binding_3", root);
        Button switchButton = (Button) tagged(new Button(activity), "binding_4", root);
        tagged(new Button(activity), "binding_5", root);
        // Passing null means no DataBindingComponent is supplied.
        ActivityFreeFlowBinding binding = ActivityFreeFlowBinding.bind(root, null);

        // The state must be stored before loadData, which reads it.
        StoreMgr.putString("freeflow_tongcai_state", "0");
        FreeFlowViewModel viewModel = new FreeFlowViewModel(activity);
        viewModel.setBinding(binding);
        viewModel.loadData();
        binding.setFreeFlowViewModel(viewModel);
        // Bindings are applied lazily; executePendingBindings writes the values to the views now,
        // so the text can be read.
        binding.executePendingBindings();
        assertEquals("免流服务: 未开通", tongCai.getText().toString());

        switchButton.performClick();
        binding.executePendingBindings();
        // The default "0" differs from the expected "1", so a missing key cannot pass this check.
        assertEquals("1", StoreMgr.getString("freeflow_tongcai_state", "0"));
        assertEquals("免流服务: 已开通", tongCai.getText().toString());

        switchButton.performClick();
        binding.executePendingBindings();
        // The default "1" differs from the expected "0", so only a real write back to "0" passes.
        assertEquals("0", StoreMgr.getString("freeflow_tongcai_state", "1"));
    }
}
