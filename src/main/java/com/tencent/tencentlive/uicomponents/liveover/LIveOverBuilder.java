/*
 * Builder that returns a new LiveOverComponentImpl on each build call.
 */
package com.tencent.tencentlive.uicomponents.liveover;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class LIveOverBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new LiveOverComponentImpl();
    }
}
