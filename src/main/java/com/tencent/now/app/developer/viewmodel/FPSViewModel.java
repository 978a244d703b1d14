/*
 * Developer-page switch for the FPS display: reads DEV_FPS from the store at construction and
 * saves toggle item K's checked state back on each click.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class FPSViewModel {
    /**
     * Public and read directly, as there is no getter; it matches the store as of construction or
     * the last click.
     */
    public boolean fpsEnabled = false;

    public FPSViewModel(ActivityDeveloperBinding binding) {
        fpsEnabled = (boolean) StoreMgr.get("DEV_FPS", false);
        binding.toggleItemK.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                fpsEnabled = view.checked;
                StoreMgr.put("DEV_FPS", fpsEnabled);
                Toast.makeText(AppRuntime.getContext(), "设置成功, 重启生效", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
