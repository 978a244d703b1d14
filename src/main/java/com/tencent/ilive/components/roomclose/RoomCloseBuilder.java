/*
 * Builds the room-close component by returning a new RoomCloseComponentImpl, with no adapter or
 * services attached.
 */
package com.tencent.ilive.components.roomclose;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.roomclosecomponent.RoomCloseComponentImpl;

public class RoomCloseBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new RoomCloseComponentImpl();
    }
}
