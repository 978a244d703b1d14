/*
 * Creates a new room like component on every build, with nothing configured.
 */
package com.tencent.ilive.components.roomlikecomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.roomlikecomponent.RoomlikeComponentImpl;

public class RoomlikeBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new RoomlikeComponentImpl();
    }
}
