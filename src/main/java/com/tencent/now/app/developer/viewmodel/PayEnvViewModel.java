/*
 * Binds the pay sandbox toggle on the developer screen. The constructor loads the stored flag
 * (default false) and registers a click listener. When the new toggle state differs from
 * DebugSwitch.isPaySandbox, the listener updates that switch, saves the value under
 * DEV_PAY_SANDBOX and says the change applies after restart.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class PayEnvViewModel {
    private boolean sandboxEnabled = false;

    public PayEnvViewModel(ActivityDeveloperBinding binding) {
        sandboxEnabled = (boolean)StoreMgr.get("DEV_PAY_SANDBOX", false);
        binding.payEnvItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                sandboxEnabled = view.checked;
                // The comparison is with the live switch, not the stored field, so a click that
                // leaves the state unchanged skips the write and the toast.
                if(DebugSwitch.isPaySandbox != sandboxEnabled)
                {
                    DebugSwitch.isPaySandbox = sandboxEnabled;
                    StoreMgr.put("DEV_PAY_SANDBOX", sandboxEnabled);
                    Toast.makeText(AppRuntime.getContext(), "设置成功, 重启生效", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Returns the value loaded at construction, or the most recent toggle state once the item has
     * been clicked.
     */
    public boolean getSandboxEnabled() {
        return sandboxEnabled;
    }
}
