/*
 * Behavior setter that holds a View visibility constant and applies it to a view. apply expects a
 * non-null view.
 */
package com.tencent.ilive.uicomponent.custom.behavior;

import android.view.View;

public class VisibilitySetter implements ViewBehaviorSetter {

    public VisibilitySetter(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    @Override
    public void apply(View view) {
        view.setVisibility(visibility);
    }

    public int visibility;
}
