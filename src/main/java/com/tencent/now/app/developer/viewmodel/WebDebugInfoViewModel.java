/*
 * Binds the web debug info toggle: it loads DEV_WEB_DEBUG_INFO (default false) and, on each click,
 * copies the toggle state into DebugSwitch.isWebDebugInfo and the store.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class WebDebugInfoViewModel {
    public boolean webDebugInfoEnabled = false;

    public WebDebugInfoViewModel(ActivityDeveloperBinding binding) {
        webDebugInfoEnabled = (boolean) StoreMgr.get("DEV_WEB_DEBUG_INFO", false);
        binding.webDebugInfoItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                // There is no change check, so every click rewrites the switch and the store and
                // shows a toast.
                webDebugInfoEnabled = view.checked;
                DebugSwitch.isWebDebugInfo = webDebugInfoEnabled;
                StoreMgr.put("DEV_WEB_DEBUG_INFO", webDebugInfoEnabled);
                Toast.makeText(AppRuntime.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
