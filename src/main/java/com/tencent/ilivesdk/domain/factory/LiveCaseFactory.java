package com.tencent.ilivesdk.domain.factory;

/**
 * Holds the use-case config that LiveSDK.preInit hands in.
 */
public class LiveCaseFactory {
    public static LiveCaseConfig config = new LiveCaseConfig();

    public static void init(LiveCaseConfig caseConfig) {
        config = caseConfig;
    }
}
