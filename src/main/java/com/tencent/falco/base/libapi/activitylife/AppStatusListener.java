/*
 * Callback pair for the application moving to the foreground or the background.
 */
package com.tencent.falco.base.libapi.activitylife;

public interface AppStatusListener {
    void onForeground();
    void onBackground();
}
