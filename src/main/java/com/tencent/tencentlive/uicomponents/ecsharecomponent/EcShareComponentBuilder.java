/*
 * Component builder whose build step returns a new EcShareComponentImpl on each call.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class EcShareComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new EcShareComponentImpl();
    }
}
