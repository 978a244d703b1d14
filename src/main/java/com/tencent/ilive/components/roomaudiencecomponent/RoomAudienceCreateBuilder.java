package com.tencent.ilive.components.roomaudiencecomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.roomaudienceui.RoomAudienceUIComponentImpl;
import com.tencent.ilive.uicomponent.roomswitchui_interface.RoomAudienceUIInterface;

public class RoomAudienceCreateBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        RoomAudienceUIInterface module = new RoomAudienceUIComponentImpl();
        // The adapter constructor reads the room accessor from serviceAccessorConfig, so that config has
        // to be set before build runs.
        module.setAdapter(new RoomAudienceAdapterImpl(serviceAccessorConfig));
        return module;
    }
}
