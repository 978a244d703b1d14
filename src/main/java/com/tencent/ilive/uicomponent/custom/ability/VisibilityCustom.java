/*
 * Customization that sets a tagged view's visibility. The constructor wraps the value in a
 * VisibilitySetter, and getVisibility reads it back by casting behaviorSetter.
 */
package com.tencent.ilive.uicomponent.custom.ability;

import com.tencent.ilive.uicomponent.UIOuter;
import com.tencent.ilive.uicomponent.custom.behavior.VisibilitySetter;

public class VisibilityCustom extends BaseUICustom {

    public VisibilityCustom(String tag, Class<? extends UIOuter> uiClass, int visibility) {
        super(tag, uiClass);

        behaviorSetter = new VisibilitySetter(visibility);
    }

    public int getVisibility() {
        return ((VisibilitySetter) behaviorSetter).getVisibility();
    }
}
