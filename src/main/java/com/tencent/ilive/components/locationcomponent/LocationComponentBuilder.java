/*
 * Creates the location component with an adapter whose one job is to supply the app logger, looked
 * up again on each call.
 */
package com.tencent.ilive.components.locationcomponent;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.locationcomponent.LocationComponentImpl;
import com.tencent.ilive.locationcomponent_interface.LocationComponent;
import com.tencent.ilive.locationcomponent_interface.LocationComponentAdapter;

public class LocationComponentBuilder extends BaseComponentBuilder {
    public LocationComponent component;

    @Override
    public Object build() {
        // The built component is also kept in the public field, so it stays reachable from the
        // builder after build returns.
        component = new LocationComponentImpl();
        component.setAdapter(new LocationComponentAdapter(){
            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }
        });
        return component;
    }
}
