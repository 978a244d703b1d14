/*
 * Returns a new change video rate component on every build; no adapter or listener is attached
 * here.
 */
package com.tencent.ilive.components.changevideorate;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.changevideoratecomponent.ChangeVideoRateComponentImpl;

public class ChangeVideoRateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new ChangeVideoRateComponentImpl();
    }
}
