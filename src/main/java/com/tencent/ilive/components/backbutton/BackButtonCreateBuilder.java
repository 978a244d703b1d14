/*
 * Builds a new back button component on each call, with no adapter or further setup.
 */
package com.tencent.ilive.components.backbutton;

import com.tencent.ilive.backbuttoncomponent.BackButtonComponentImpl;
import com.tencent.ilive.base.component.BaseComponentBuilder;

public class BackButtonCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new BackButtonComponentImpl();
    }
}
