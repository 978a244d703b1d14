/*
 * Supplies reporting configuration from application globals: debug mode is fixed to false, the
 * Context comes from Global, and integer settings are read through ReportSetting.
 */
package com.tencent.wns.report;

import android.content.Context;

import com.tencent.base.Global;
import com.tencent.wns.report.setting.ReportSetting;

public class HLAccConfigImpl implements IHLAccConfig {

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public Context getContext() {
        return Global.getApplicationContext();
    }

    /**
     * Passes all four arguments unchanged, in the same order, to ReportSetting.getInt.
     */
    @Override
    public int getConfigInt(String prefName, int keyValue, int minValue, int maxValue) {
        return ReportSetting.getInstance().getInt(prefName, keyValue, minValue, maxValue);
    }
}
