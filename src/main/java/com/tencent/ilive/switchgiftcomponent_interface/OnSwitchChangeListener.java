/*
 * Receives the gift switch's new checked state after each change, whether caused by a tap or by
 * code.
 */
package com.tencent.ilive.switchgiftcomponent_interface;

public interface OnSwitchChangeListener {
    void onSwitchChanged(boolean isChecked);
}
