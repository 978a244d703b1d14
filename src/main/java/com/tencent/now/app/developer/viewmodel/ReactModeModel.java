/*
 * Binds the React mode toggle, which is stored inverted: RN_MODE in multi-process storage holds
 * the opposite of the toggle. With RN_MODE unset it reads as true, so the toggle starts unchecked,
 * and checking it stores false and sets DebugSwitch.isRnMode to false.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class ReactModeModel {
    public boolean reactModeEnabled = false;

    public ReactModeModel(ActivityDeveloperBinding binding) {
        reactModeEnabled = !MultiProcessStorageCenter.getBoolean("RN_MODE", true);
        binding.reactModeItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                reactModeEnabled = view.checked;
                // Both the live switch and the stored value are written negated, so they stay
                // consistent with the inverted read at construction.
                DebugSwitch.isRnMode = !reactModeEnabled;
                MultiProcessStorageCenter.putBoolean("RN_MODE", !reactModeEnabled);
                Toast.makeText(AppRuntime.getContext(), "设置成功, 请务必重启", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
