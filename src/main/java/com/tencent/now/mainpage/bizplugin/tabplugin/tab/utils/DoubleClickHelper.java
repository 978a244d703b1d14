/*
 * Reports a double click when a call comes 1 to 999 ms after the last recorded time; only a call
 * that is not a double click updates that time.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils;

public class DoubleClickHelper {
    private long lastClickTime;

    public boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
