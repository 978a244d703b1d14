/*
 * Binds the WNS test-environment toggle. The initial state comes from AppConfig.isTestEnv() rather
 * than a stored key. A click that changes DebugSwitch.isWnsTestEnv updates that switch and
 * AppConfig, logs the change and says it applies after restart. A static binding adapter for the
 * wnsEnviroment attribute lets layouts set the toggle's checked state.
 */
package com.tencent.now.app.developer.viewmodel;

import android.databinding.BindingAdapter;
import android.widget.Toast;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class WnsEnvViewModel {
    private boolean wnsEnvEnabled = false;

    public WnsEnvViewModel(ActivityDeveloperBinding binding) {
        wnsEnvEnabled = AppConfig.isTestEnv();
        // Logged at error level under the test_env tag, so it shows up even with filtered logs.
        LogUtil.error("test_env", "test env " + wnsEnvEnabled);
        binding.wnsEnvItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                wnsEnvEnabled = view.checked;
                // Clicks that leave the state equal to the live switch make no AppConfig write and
                // show no toast.
                if(wnsEnvEnabled != DebugSwitch.isWnsTestEnv)
                {
                    DebugSwitch.isWnsTestEnv = wnsEnvEnabled;
                    AppConfig.setWnsTestEnv(wnsEnvEnabled);
                    LogUtil.error("test_env", "set test env " + wnsEnvEnabled);
                    Toast.makeText(AppRuntime.getContext(), "设置成功, 重启生效", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Data binding calls this for any ToggleSettingItemView whose layout sets app:wnsEnviroment,
     * passing the bound boolean straight to setCheck.
     */
    @BindingAdapter("wnsEnviroment")
    public static void bindToggleCheck(ToggleSettingItemView view, boolean isCheck) {
        view.setCheck(isCheck);
    }
    /**
     * Returns the value read from AppConfig at construction, or the most recent toggle state after
     * a click.
     */
    public boolean getWnsEnvEnabled() {
        return wnsEnvEnabled;
    }
}
