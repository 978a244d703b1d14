/*
 * Binds the push-all test-environment toggle and the entry that opens its configuration screen.
 * The constructor loads the stored flag (default false), keeps the Context for launching
 * PushAllActivity and wires both views on the binding. A real change of the toggle updates
 * DebugSwitch.isPushAllTestEnv and the store, can also switch on a second toggle, shows or hides
 * the config entry and reapplies the default push-all configuration.
 */
package com.tencent.now.app.developer.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.developer.PushAll.activity.PushAllActivity;
import com.tencent.now.app.developer.PushAll.fragment.DefaultConfigFragment;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class PushAllModel {
    Context context;
    private boolean testEnvEnabled = false;

    public PushAllModel(ActivityDeveloperBinding binding, Context context) {
        this.context = context;
        // The key is read exactly as spelled; the listener writes the same key, so both must stay
        // identical.
        testEnvEnabled = (boolean) StoreMgr.get("DEV_PUSH_ALL_TEST_ENVIROMENT", false);
        binding.pushAllEnvItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                testEnvEnabled = view.checked;
                if(testEnvEnabled != DebugSwitch.isPushAllTestEnv)
                {
                    DebugSwitch.isPushAllTestEnv = testEnvEnabled;
                    StoreMgr.put("DEV_PUSH_ALL_TEST_ENVIROMENT", testEnvEnabled);
                    // Turning the test environment on also checks toggleItemB when the stored
                    // DEV_OPENSDK_TEST_ENVIROMENT flag is false; turning it off leaves that toggle
                    // as it is.
                    if(testEnvEnabled && !(boolean)StoreMgr.get("DEV_OPENSDK_TEST_ENVIROMENT", false)) {
                        binding.toggleItemB.setCheck(true);
                    }
                    // The config entry is shown only while the test environment is on.
                    binding.pushAllConfigItem.setVisibility(testEnvEnabled ? View.VISIBLE : View.GONE);
                    Toast.makeText(AppRuntime.getContext(), "设置成功, 重新进房生效", Toast.LENGTH_SHORT).show();
                    // Runs on every real change in either direction, using a new
                    // DefaultConfigFragment instance only to call applyDefaultConfig with this
                    // model's context.
                    new DefaultConfigFragment().applyDefaultConfig(PushAllModel.this.context);
                }
            }
        });
        binding.pushAllConfigItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a null context so a click on the entry does nothing instead of
                // failing.
                if(PushAllModel.this.context != null) {
                    Intent intent = new Intent(PushAllModel.this.context, PushAllActivity.class);
                    PushAllModel.this.context.startActivity(intent);
                }
            }
        });
    }

    public boolean getTestEnvEnabled() {
        return testEnvEnabled;
    }
}
