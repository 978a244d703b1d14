/*
 * Builds the HTTP component and wires it to the log service through an adapter that the accessor
 * resolves on each getLog call.
 */
package com.tencent.livesdk.servicefactory.builder.http;

import com.tencent.falco.base.http.HttpComponent;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * HTTP client of the SDK; its failures are logged through the accessor's log service.
 */
public class HttpServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        HttpInterface http = new HttpComponent();
        http.setComponentAdapter(new HttpInterface.HttpComponentAdapter() {
            @Override
            public LogInterface getLog() {
                // Looked up lazily, so building the HTTP component does not force the log service
                // to be built; the result is null if no log builder is registered.
                return accessor.getService(LogInterface.class);
            }
        });
        return http;
    }
}
