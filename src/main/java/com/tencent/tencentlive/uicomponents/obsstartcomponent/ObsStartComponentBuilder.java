/*
 * Creates a new ObsStartComponentImpl on every build call and returns it as a plain Object.
 */
package com.tencent.tencentlive.uicomponents.obsstartcomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;

/**
 * 构建Obs开播引导组件
 */
public class ObsStartComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new ObsStartComponentImpl();
    }
}
