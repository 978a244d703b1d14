/*
 * Builder whose build returns a new LiveGuideComponentImpl on every call.
 */
package com.tencent.tencentlive.uicomponents.liveguide;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class LiveGuideCreateBuilder extends BaseComponentBuilder {


    @Override
    public Object build() {
        return new LiveGuideComponentImpl();
    }

}
