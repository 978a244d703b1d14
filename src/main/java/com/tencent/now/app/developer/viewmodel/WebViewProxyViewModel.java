/*
 * Binds the WebView proxy toggle. It loads DEV_WEB_PROXY (default false) and, on each click, logs
 * the new state and updates DebugSwitch.isWebProxy and the store. It then posts the same boolean
 * through MultiProcessEvent under the DEV_WEB_PROXY event name and says the change applies after
 * restart.
 */
package com.tencent.now.app.developer.viewmodel;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;

public class WebViewProxyViewModel {
    public boolean webProxyEnabled = false;

    public WebViewProxyViewModel(ActivityDeveloperBinding binding) {
        webProxyEnabled = (boolean) StoreMgr.get("DEV_WEB_PROXY", false);
        binding.webProxyItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                LogUtil.info("webproxy", "isSelected : " + view.checked);
                webProxyEnabled = view.checked;
                DebugSwitch.isWebProxy = webProxyEnabled;
                StoreMgr.put("DEV_WEB_PROXY", webProxyEnabled);
                // The Bundle key matches the event name, and the flag goes out as an event as well
                // as being saved.
                Bundle bundle = new Bundle();
                bundle.putBoolean("DEV_WEB_PROXY",webProxyEnabled);
                // There is no change check, so each click persists and broadcasts the value, even
                // when it is unchanged.
                AppRuntime.getComponent(MultiProcessEvent.class).post("DEV_WEB_PROXY",bundle);
                Toast.makeText(AppRuntime.getContext(), "设置成功，重启生效", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
