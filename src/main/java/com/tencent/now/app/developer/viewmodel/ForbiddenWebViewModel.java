package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class ForbiddenWebViewModel {
    private boolean forbiddenEnabled = false;
    private boolean webBlocked = false;

    public ForbiddenWebViewModel(ActivityDeveloperBinding binding) {
        // Both fields start from the store, so the getters match what was saved before this page
        // opened; a missing key reads as false.
        forbiddenEnabled = (boolean) StoreMgr.get("DEV_DISABLE_OFFLINE_PACKAGE", false);
        webBlocked = (boolean) StoreMgr.get("DEV_FORCE_WEBVIEW", false);
        binding.toggleItemH.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                forbiddenEnabled = view.checked;
                DebugSwitch.DEV_DISABLE_OFFLINE_PACKAGE = forbiddenEnabled;
                StoreMgr.put("DEV_DISABLE_OFFLINE_PACKAGE", forbiddenEnabled);
                Toast.makeText(AppRuntime.getContext(), "设置成功, 重启生效", Toast.LENGTH_SHORT).show();
            }
        });
        binding.toggleItemI.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                webBlocked = view.checked;
                // The DebugSwitch field here is forceWebView while the store key is
                // DEV_FORCE_WEBVIEW, so a search by one name will not find the other.
                DebugSwitch.forceWebView = webBlocked;
                StoreMgr.put("DEV_FORCE_WEBVIEW", webBlocked);
                Toast.makeText(AppRuntime.getContext(), "设置成功, 重启生效", Toast.LENGTH_SHORT).show();
            }
        });
    }
    public boolean isForbiddenEnabled() {
        return forbiddenEnabled;
    }
    public boolean isWebBlocked() {
        return webBlocked;
    }
}
