/*
 * Builder whose build() returns a new ObsPrepareComponentImpl on every call, typed as Object.
 */
package com.tencent.tencentlive.uicomponents.obspreparecomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class ObsPrepareComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new ObsPrepareComponentImpl();
    }
}
