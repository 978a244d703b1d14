/*
 * Pairs a view tag with a UI component class and a ViewBehaviorSetter. UICustomUtils finds the
 * tagged view and applies the setter. Subclasses fill in behaviorSetter.
 */
package com.tencent.ilive.uicomponent.custom.ability;

import com.tencent.ilive.uicomponent.UIOuter;
import com.tencent.ilive.uicomponent.custom.behavior.ViewBehaviorSetter;

public class BaseUICustom {

    public String tag;
    public Class<? extends UIOuter> uiClass;
    public ViewBehaviorSetter behaviorSetter;

    public BaseUICustom(String tag, Class<? extends UIOuter> uiClass) {
        this.tag = tag;
        this.uiClass = uiClass;
    }

    public String getTag() {
        return tag;
    }

    public ViewBehaviorSetter getBehaviorSetter() {
        return behaviorSetter;
    }

}
