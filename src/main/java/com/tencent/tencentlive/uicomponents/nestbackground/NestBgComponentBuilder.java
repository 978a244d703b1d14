/*
 * Builder whose build() returns a new NestBgComponentImpl on every call, typed as Object.
 */
package com.tencent.tencentlive.uicomponents.nestbackground;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class NestBgComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return  new NestBgComponentImpl();
    }
}
