package com.tencent.ilive.switchgiftcomponent_interface;

/**
 * Notified when the gift switch is clicked.
 */
public interface OnClickViewListener {
    void onClick();
}
