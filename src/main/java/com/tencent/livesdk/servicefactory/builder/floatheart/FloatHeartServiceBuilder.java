/*
 * Builds the floating-heart service with an adapter that resolves the push receiver and the logger
 * through the accessor on each call.
 */
package com.tencent.livesdk.servicefactory.builder.floatheart;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.floatheartservice.FloatHeartService;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceAdapter;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import org.json.JSONObject;

/**
 * Builds the floating-heart service. No heart url config is handed in, so the service keeps its
 * own default urls.
 */
public class FloatHeartServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        FloatHeartService service = new FloatHeartService();
        service.setAdapter(new FloatHeartServiceAdapter() {
            @Override
            public JSONObject getHeartUrlConfig() {
                // Returns a constant null on every call; it reads nothing from the accessor and
                // does not depend on scope.
                return null;
            }

            @Override
            public PushReceiver getPushReceiver() {
                // Each call makes a new receiver from the room push service. That service must be
                // registered in this accessor's scope or an outer one, since an inner-scope or
                // unregistered service resolves to null.
                return accessor.getService(RoomPushServiceInterface.class).createPushReceiver();
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }
        });
        return service;
    }
}
