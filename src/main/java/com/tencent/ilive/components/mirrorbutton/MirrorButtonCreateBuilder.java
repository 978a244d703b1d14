/*
 * Creates a new mirror button component on every build, with no adapter or setup applied.
 */
package com.tencent.ilive.components.mirrorbutton;

import com.tencent.ilive.mirrorbuttoncomponent.MirrorButtonComponentImpl;
import com.tencent.ilive.base.component.BaseComponentBuilder;

public class MirrorButtonCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new MirrorButtonComponentImpl();
    }
}
