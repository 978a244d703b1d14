/*
 * Builds the image loader component with no dependencies taken from the accessor.
 */
package com.tencent.livesdk.servicefactory.builder.imageloader;

import com.tencent.falco.base.imageloader.ImageLoaderComponent;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class ImageLoaderServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new ImageLoaderComponent();
    }
}
