/*
 * Builds the anchor finish page component and returns it without setting an adapter, so this
 * builder hands it no services.
 */
package com.tencent.ilive.components.finishpage;

import com.tencent.ilive.anchorfinishpagecomponent.AnchorFinishPageComponentImpl;
import com.tencent.ilive.base.component.BaseComponentBuilder;

public class FinishPageComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        AnchorFinishPageComponentImpl finishPageComponent = new AnchorFinishPageComponentImpl();
        return finishPageComponent;
    }
}
