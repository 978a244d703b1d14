/*
 * Behavior setter that applies its enabled flag to a view and ignores null views.
 */
package com.tencent.ilive.uicomponent.custom.behavior;

import android.view.View;

public class EnableSetter implements ViewBehaviorSetter {

    @Override
    public void apply(View view) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public boolean enabled;
}
