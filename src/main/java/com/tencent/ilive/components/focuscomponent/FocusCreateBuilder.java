/*
 * Builds a new focus component on each call, with no adapter attached.
 */
package com.tencent.ilive.components.focuscomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.focuscomponent.FocusComponentImpl;

public class FocusCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new FocusComponentImpl();
    }
}
