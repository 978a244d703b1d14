/*
 * Developer-page switch for the test environment. The stored DEV_TEST_ENVIROMENT value seeds the
 * field, and each click on toggle item E sets the field, the DebugSwitch flag and the store
 * together.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class DevEnvViewModel {
    private boolean devEnvEnabled = false;

    public DevEnvViewModel(ActivityDeveloperBinding binding) {
        // Read once at construction; isDevEnvEnabled reports this value until the toggle is
        // clicked.
        devEnvEnabled = (boolean) StoreMgr.get("DEV_TEST_ENVIROMENT", false);
        binding.toggleItemE.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                devEnvEnabled = view.checked;
                // The DebugSwitch flag changes at once, yet the toast says the setting takes
                // effect only after a restart.
                DebugSwitch.DEV_TEST_ENVIROMENT = devEnvEnabled;
                StoreMgr.put("DEV_TEST_ENVIROMENT", devEnvEnabled);
                Toast.makeText(AppRuntime.getContext(), "设置成功, 重启生效", Toast.LENGTH_SHORT).show();
            }
        });
    }
    public boolean isDevEnvEnabled() {
        return devEnvEnabled;
    }
}
