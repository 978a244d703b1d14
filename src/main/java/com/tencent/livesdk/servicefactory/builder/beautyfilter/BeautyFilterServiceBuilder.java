/*
 * Creates the beauty filter service and sends the beauty filter utilities' logging to the SDK
 * logger obtained from the ServiceAccessor.
 */
package com.tencent.livesdk.servicefactory.builder.beautyfilter;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.beautyfilter.utils.LogUtils;
import com.tencent.ilivesdk.beautyfilterservice.BeautyFilterService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class BeautyFilterServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        BeautyFilterService beautyFilterService = new BeautyFilterService();
        // Unlike the adapters in the other builders, this logger is fetched once here and
        // captured. As a side effect, build also replaces the log interface on the instance
        // returned by LogUtils.getInstance().
        final LogInterface logger = accessor.getService(LogInterface.class);

        // 美颜
        LogUtils.getInstance().setLogInterface(new com.tencent.ilive.beautyfilter.utils.LogInterface() {
            // Only the d, e and i levels are bridged. The tag, the message and the varargs array
            // go unchanged to the matching method on the captured logger.
            @Override
            public void d(String tag, String msg, Object... args) {
                logger.d(tag, msg, args);
            }

            @Override
            public void e(String tag, String msg, Object... args) {
                logger.e(tag, msg, args);
            }

            @Override
            public void i(String tag, String msg, Object... args) {
                logger.i(tag, msg, args);
            }
        });

        return beautyFilterService;
    }
}
