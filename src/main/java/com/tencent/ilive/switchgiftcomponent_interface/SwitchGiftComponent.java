package com.tencent.ilive.switchgiftcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The prepare page's switch that lets the audience send gifts, or not.
 */
public interface SwitchGiftComponent extends UIOuter {

    void init(SwitchGiftComponentAdapter adapter);

    void setChecked(boolean checked);

    void setVisible(boolean visible);

    void setOnClickViewListener(OnClickViewListener listener);

    void setOnSwitchChangeListener(OnSwitchChangeListener listener);
}
