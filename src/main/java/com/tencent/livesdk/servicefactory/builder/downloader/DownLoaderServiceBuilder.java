package com.tencent.livesdk.servicefactory.builder.downloader;

import com.tencent.falco.base.downloader.DownLoaderComponent;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * File downloader of the SDK (gift effects, music, so packages, offline web packages).
 */
public class DownLoaderServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new DownLoaderComponent();
    }
}
