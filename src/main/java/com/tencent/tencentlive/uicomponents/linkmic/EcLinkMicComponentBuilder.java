/*
 * Creates EcLinkMicComponentImpl and gives it a RoomServiceAdapter whose accessor delegates back
 * to this builder. The component therefore reaches room services through the builder.
 */
package com.tencent.tencentlive.uicomponents.linkmic;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.tencentlive.utils.RoomServiceAdapter;

public class EcLinkMicComponentBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        EcLinkMicComponent ecLinkMicComponent = new EcLinkMicComponentImpl();
        ecLinkMicComponent.setRoomServiceAdapter(new RoomServiceAdapter() {

            @Override
            public ServiceAccessor getServiceAccessor() {
                // getRoomAccessor is called on each request rather than stored at build time, so
                // the component always gets whatever the builder returns at that moment.
                return EcLinkMicComponentBuilder.this.getRoomAccessor();
            }
        });
        return ecLinkMicComponent;
    }

}
