/*
 * Binds the performance-test toggle: it loads DEV_PERFORMANCE_TEST (default false) at construction
 * and, on every click, copies the toggle state into DebugSwitch.isPerformanceTest and the store.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.databinding.ActivityDeveloperBinding;

public class PerformanceViewModel {
    public boolean performanceTestEnabled = false;

    public PerformanceViewModel(ActivityDeveloperBinding binding) {
        performanceTestEnabled = (boolean) StoreMgr.get("DEV_PERFORMANCE_TEST", false);
        binding.performanceItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView view) {
                // Unlike the pay toggle there is no change check, so each click writes the switch
                // and the store and shows a toast, even when the value is the same.
                performanceTestEnabled = view.checked;
                DebugSwitch.isPerformanceTest = performanceTestEnabled;
                StoreMgr.put("DEV_PERFORMANCE_TEST", performanceTestEnabled);
                Toast.makeText(AppRuntime.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
