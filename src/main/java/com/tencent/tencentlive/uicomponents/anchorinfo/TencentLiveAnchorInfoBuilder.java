/*
 * Builds the anchor info component: each build() call returns a new
 * TencentLiveAnchorInfoComponentImpl, typed as Object for the component framework.
 */
package com.tencent.tencentlive.uicomponents.anchorinfo;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class TencentLiveAnchorInfoBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        TencentLiveAnchorInfoComponentImpl component = new TencentLiveAnchorInfoComponentImpl();
        return component;
    }
}
