/*
 * Builds the WeChat SDK service, giving it an adapter whose app id is a fixed string rather than a
 * value looked up from the accessor.
 */
package com.tencent.tencentlive.services.wxlogin;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.wxsdk.WxSdkAdapter;
import com.tencent.falco.base.wxsdk.WxSdkImpl;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class TencentLiveWxSdkBuilder implements BaseServiceBuilder {


    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new WxSdkImpl(new WxSdkAdapter() {
            @Override
            public String getAppId() {
                return "YOUR_WX_APP_ID";
            }
        });

    }
}
