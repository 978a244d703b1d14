/*
 * Flips a stored data-report check flag on each click and shows a short toast with the new state.
 */
package com.tencent.now.app.developer.viewmodel;

import android.view.View;
import android.widget.Toast;

import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.databinding.ActivityDeveloperBinding;

/**
 * Data-report check switch, stored under DEV_DATA_REPORT_CHECK; each click flips it.
 */
public class DataReportCheckModel {
    public DataReportCheckModel(ActivityDeveloperBinding binding) {
    }

    public void handleClick(View view) {
        // A missing key reads as false, so the first click ever turns the check on and stores
        // true.
        boolean checkEnabled = !(boolean) StoreMgr.get("DEV_DATA_REPORT_CHECK", false);
        StoreMgr.put("DEV_DATA_REPORT_CHECK", checkEnabled);
        // The toast follows the value just stored: 已开启 when on, 已关闭 when off.
        Toast.makeText(AppRuntime.getContext(), checkEnabled ? "已开启" : "已关闭", Toast.LENGTH_SHORT).show();
    }
}
