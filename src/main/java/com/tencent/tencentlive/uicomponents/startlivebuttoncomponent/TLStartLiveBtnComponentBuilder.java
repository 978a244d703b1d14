/*
 * Factory that returns a new start-live button component each time build is called.
 */
package com.tencent.tencentlive.uicomponents.startlivebuttoncomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class TLStartLiveBtnComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new TLStartLiveBtnComponent();
    }
}
