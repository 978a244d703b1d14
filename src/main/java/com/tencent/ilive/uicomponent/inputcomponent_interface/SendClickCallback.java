package com.tencent.ilive.uicomponent.inputcomponent_interface;

public interface SendClickCallback {
    /**
     * The user sent this non-empty text.
     */
    void send(String message);
}
