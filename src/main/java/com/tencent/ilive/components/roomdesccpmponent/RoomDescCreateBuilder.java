/*
 * Creates the room description component and attaches an adapter whose only job is to hand back
 * the app-level log service when the component asks for it.
 */
package com.tencent.ilive.components.roomdesccpmponent;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.roomdesccomponent.RoomDescComponentImpl;
import com.tencent.ilive.roomdesccomponent_interface.RoomDescComponent;
import com.tencent.ilive.roomdesccomponent_interface.RoomDescComponentAdapter;

public class RoomDescCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        RoomDescComponent component = new RoomDescComponentImpl();
        component.setAdapter(new RoomDescComponentAdapter() {

            @Override
            public LogInterface getLogger() {
                // Resolved through the builder's app accessor each time the component calls it.
                return getAppAccessor().getService(LogInterface.class);
            }
        });
        return component;
    }
}
