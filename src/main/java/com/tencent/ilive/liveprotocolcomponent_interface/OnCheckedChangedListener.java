package com.tencent.ilive.liveprotocolcomponent_interface;

/**
 * Fired from user taps and from setChecked, only on actual change.
 */
public interface OnCheckedChangedListener {
    /**
     *  checkbox状态发生变化
     *  @param isChecked 如果勾选checkbox为true, 否则false
     */
    void onCheckedChanged(boolean isChecked);
}
