package com.tencent.tencentlive.utils;

import com.tencent.livesdk.servicefactory.ServiceAccessor;

/**
 * Hands a room-scoped part the accessor of its room's services.
 */
public interface RoomServiceAdapter {
    ServiceAccessor getServiceAccessor();
}
