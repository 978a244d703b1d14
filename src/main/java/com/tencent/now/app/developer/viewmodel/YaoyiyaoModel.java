/*
 * Binds the shake test toggle. It loads DEV_YAOYIYAO_TEST and, on each click, copies the toggle
 * state into DebugSwitch.isYaoyiyaoTest and the store and confirms with a toast.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class YaoyiyaoModel {
    public boolean yaoyiyaoEnabled = false;

    public YaoyiyaoModel(ActivityDeveloperBinding binding) {
        // Unlike the other developer toggles here, the default is true, so the toggle starts
        // checked when nothing has been stored.
        yaoyiyaoEnabled = (boolean) StoreMgr.get("DEV_YAOYIYAO_TEST", true);
        binding.yaoyiyaoItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                yaoyiyaoEnabled = view.checked;
                DebugSwitch.isYaoyiyaoTest = yaoyiyaoEnabled;
                StoreMgr.put("DEV_YAOYIYAO_TEST", yaoyiyaoEnabled);
                Toast.makeText(AppRuntime.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
