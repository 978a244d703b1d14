/*
 * Developer-page switch stored under DEV_WEB_FORCE_HTTP: the value is read from the store at
 * construction, and each click on toggle item J sets the field, DebugSwitch and the store.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class HttpSwitchViewModel {
    private boolean httpSwitchEnabled = false;

    public HttpSwitchViewModel(ActivityDeveloperBinding binding) {
        httpSwitchEnabled = (boolean) StoreMgr.get("DEV_WEB_FORCE_HTTP", false);
        binding.toggleItemJ.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                httpSwitchEnabled = view.checked;
                // The static DebugSwitch field is set at once, so code in this process that reads
                // it sees the new value; the store keeps it for the next start.
                DebugSwitch.DEV_WEB_FORCE_HTTP = httpSwitchEnabled;
                StoreMgr.put("DEV_WEB_FORCE_HTTP", httpSwitchEnabled);
                Toast.makeText(AppRuntime.getContext(), "设置成功, 重启生效", Toast.LENGTH_SHORT).show();
            }
        });
    }
    public boolean getHttpSwitchEnabled() {
        return httpSwitchEnabled;
    }
}
