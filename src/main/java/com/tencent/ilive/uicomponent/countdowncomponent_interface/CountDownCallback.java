package com.tencent.ilive.uicomponent.countdowncomponent_interface;

public interface CountDownCallback {
    /**
     * The countdown has reached its end.
     */
    void onFinish();
}
