/*
 * Builds the camera switch button component: each build() call returns a new
 * TencentLiveCameraButtonComponent.
 */
package com.tencent.tencentlive.uicomponents.camerabuttoncomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class TencentLiveCameraButtonBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        TencentLiveCameraButtonComponent component = new TencentLiveCameraButtonComponent();
        return component;
    }
}
