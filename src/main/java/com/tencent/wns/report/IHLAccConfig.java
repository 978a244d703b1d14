/*
 * Configuration source for reporting: a debug flag, an Android Context and bounded integer
 * settings.
 */
package com.tencent.wns.report;

import android.content.Context;

public interface IHLAccConfig {
    boolean isDebugMode();

    Context getContext();

    int getConfigInt(String prefName, int keyValue, int minValue, int maxValue);
}
