/*
 * Copies the fields of the LiveConfig given at construction into a new general info component each
 * time build runs.
 */
package com.tencent.livesdk.servicefactory.builder.generalinfo;

import com.tencent.falco.base.generalinfo.AppGeneralInfoComponent;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilive.LiveConfig;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Builds the general info service from the values the application put in its LiveConfig.
 */
public class AppGeneralInfoServiceBuilder implements BaseServiceBuilder {
    /**
     * Kept by reference, so build reads the config values current when the service is first
     * requested, not those present when the builder was made.
     */
    public LiveConfig config;

    public AppGeneralInfoServiceBuilder(LiveConfig config) {
        this.config = config;
    }

    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        AppGeneralInfoComponent info = new AppGeneralInfoComponent();
        // Field names differ between the two sides: appVersion becomes versionCode, debugEnabled
        // becomes debugMode and testEnvironment becomes testEnv.
        info.appId = config.appId;
        info.clientType = config.clientType;
        info.versionCode = config.appVersion;
        info.versionName = config.versionName;
        info.channelId = config.channelId;
        info.sdkVersion = config.sdkVersion;
        info.sdkAppId = config.sdkAppId;
        info.debugMode = config.debugEnabled;
        info.testEnv = config.testEnvironment;
        return info;
    }
}
