/*
 * Builds the location component and supplies only a logger through its adapter, resolved from the
 * accessor when the component requests it.
 */
package com.tencent.livesdk.servicefactory.builder.location;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.location.LocationInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.location.LocationComponent;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class LocationServiceBuilder implements BaseServiceBuilder {
	@Override
	public ServiceBaseInterface build(final ServiceAccessor accessor) {
		final LocationComponent locationComponent = new LocationComponent();
		// The adapter's getter is getLog, not getLogger as in the other builders. It returns the
		// accessor's LogInterface at call time.
		locationComponent.init(new LocationInterface.LocationInterfaceAdapter() {
			@Override
			public LogInterface getLog() {
				return accessor.getService(LogInterface.class);
			}
		});
		// The component itself is returned as the service.
		return locationComponent;
	}
}
