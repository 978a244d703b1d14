/*
 * Callback invoked with no arguments when the upper-left icon is tapped.
 */
package com.tencent.ilive.prepareupperleftcomponent_interface;

public interface OnClickViewListener {
    void onClick();
}
