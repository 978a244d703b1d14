/*
 * Binds the React Native dev-mode toggle. The initial state comes only from RN_DEV in
 * multi-process storage (default false). Each click writes the new state to DebugSwitch.isRnDev
 * and to both StoreMgr and multi-process storage under the same key, then asks for a restart.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class ReactNativeDevMode {
    public boolean devModeEnabled = false;

    public ReactNativeDevMode(ActivityDeveloperBinding binding) {
        devModeEnabled = MultiProcessStorageCenter.getBoolean("RN_DEV", false);
        binding.rnDevItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                devModeEnabled = view.checked;
                DebugSwitch.isRnDev = devModeEnabled;
                // The value is kept in both stores; only the multi-process copy is read back here
                // at construction.
                StoreMgr.put("RN_DEV", DebugSwitch.isRnDev);
                MultiProcessStorageCenter.putBoolean("RN_DEV", devModeEnabled);
                Toast.makeText(AppRuntime.getContext(), "设置成功, 请务必重启", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
