/*
 * Returns a new orientation button component each time build is called, with no adapter or further
 * setup.
 */
package com.tencent.ilive.components.orientationbutton;

import com.tencent.ilive.orientationbuttoncomponent.OrientationButtonComponentImpl;
import com.tencent.ilive.base.component.BaseComponentBuilder;

public class OrientationButtonCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new OrientationButtonComponentImpl();
    }
}
