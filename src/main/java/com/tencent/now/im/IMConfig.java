/*
 * Holds the messaging SDK's app id and account id; when the test SDK is enabled, static
 * initializers replace both at class load.
 */
package com.tencent.now.im;

import com.tencent.component.utils.AppConfig;

public class IMConfig {
    //跟平台申请的appid
    public static int sdkAppId = 1400005918;
    static {
        if (AppConfig.isTestSdkEnabled()) {
            sdkAppId = 1400015341;
        }
    }

    //账号的官方标识
    public static int accessId  = 3256;
    static {
        if (AppConfig.isTestSdkEnabled()) {
            accessId = 7747;
        }
    }

}
