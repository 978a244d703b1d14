/*
 * Developer-page switch stored under DEV_OPENSDK_TEST_ENVIROMENT: read at construction, and saved
 * from toggle item B's checked state on each click.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class avsdkEnvViewModel {
    private boolean avsdkEnvEnabled = false;

    public avsdkEnvViewModel(ActivityDeveloperBinding binding) {
        avsdkEnvEnabled = (boolean) StoreMgr.get("DEV_OPENSDK_TEST_ENVIROMENT", false);
        binding.toggleItemB.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                avsdkEnvEnabled = view.checked;
                // Unlike the DevEnv and HTTP switches, no DebugSwitch field is set; only the
                // stored value changes.
                StoreMgr.put("DEV_OPENSDK_TEST_ENVIROMENT", avsdkEnvEnabled);
                Toast.makeText(AppRuntime.getContext(), "设置成功, 重启生效", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Returns the value read at construction or set by the last click.
     */
    public boolean getAvsdkEnvEnabled() {
        return avsdkEnvEnabled;
    }
}
