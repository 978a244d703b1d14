/*
 * Supplies a new PlayComponentImpl each time build is called.
 */
package com.tencent.tencentlive.uicomponents.playcomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class PlayComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new PlayComponentImpl();
    }
}
