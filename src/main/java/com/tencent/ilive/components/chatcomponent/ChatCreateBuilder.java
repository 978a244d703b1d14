/*
 * Builds a new chat component on each call and sets nothing on it.
 */
package com.tencent.ilive.components.chatcomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.chatcomponent.ChatComponentImpl;

public class ChatCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new ChatComponentImpl();
    }
}
