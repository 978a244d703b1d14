/*
 * Factory hook that returns a new ChatTopComponentImp on every call to build.
 */
package com.tencent.tencentlive.uicomponents.chattop;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class ChatTopComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new ChatTopComponentImp();
    }
}
