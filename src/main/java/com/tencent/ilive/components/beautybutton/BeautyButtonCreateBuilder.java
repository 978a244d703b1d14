/*
 * Creates a fresh beauty button component each time build is called, without configuring it.
 */
package com.tencent.ilive.components.beautybutton;

import com.tencent.ilive.beautybuttoncomponent.BeautyButtonComponentImpl;
import com.tencent.ilive.base.component.BaseComponentBuilder;

public class BeautyButtonCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new BeautyButtonComponentImpl();
    }
}
