/*
 * Each build() call returns a new EcommerceChatComponentImpl; instances share only that class's
 * static adapter and listeners.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class TencentLiveChatComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new EcommerceChatComponentImpl();
    }
}
