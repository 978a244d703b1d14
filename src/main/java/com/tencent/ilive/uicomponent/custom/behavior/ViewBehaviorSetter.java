/*
 * Single-method hook that applies one behavior to a given view.
 */
package com.tencent.ilive.uicomponent.custom.behavior;

import android.view.View;

public interface ViewBehaviorSetter {

    /**
     * 设置 view 的具体行为
     * */
    void apply(View view);

}
