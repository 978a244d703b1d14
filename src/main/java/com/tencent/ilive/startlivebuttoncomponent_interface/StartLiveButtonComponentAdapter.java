/*
 * Callback the host implements to handle start-live button clicks.
 */
package com.tencent.ilive.startlivebuttoncomponent_interface;

public interface StartLiveButtonComponentAdapter {
    void onStartLiveClicked();
}
