/*
 * Carries the mutable settings passed to LiveSDK.preInit. sdkType, which defaults to FULL, decides
 * which page sets are registered. serviceConfig and caseConfig set up the service and case
 * factories, and ConfigUtil converts the whole object into the engine's configuration.
 */
package com.tencent.ilive;

import com.tencent.ilive.config.UIConfig;
import com.tencent.ilivesdk.domain.factory.LiveCaseConfig;
import com.tencent.livesdk.servicefactory.DefaultServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceConfig;

public class LiveConfig {
    public String appId;
    public String userId;
    public String userToken;
    public int appVersion;
    public int pageType;
    public int channelType;
    public int liveRoomId;
    public String serverUrl;
    public String logDirectory;
    public String language;
    public boolean testEnvironment;
    public boolean debugEnabled;
    public int sdkVersion;
    public int sdkAppId;
    public int clientType;
    public int source;
    public String versionName;
    public String channelId;
    // SDK类型
    public SDKType sdkType = SDKType.FULL;

    public enum SDKType {
        AUDIENCE,
        ANCHOR,
        FULL
    }


    // service服务配置
    public ServiceConfig serviceConfig = new DefaultServiceConfig();

    // UI组件配置
    public UIConfig uiConfig = new UIConfig();

    // Case配置
    public LiveCaseConfig caseConfig = new LiveCaseConfig();

    /**
     * Read only when sdkType is AUDIENCE, to choose the lite audience pages over the full ones.
     */
    public boolean audienceLite;
}
