package com.tencent.ilivesdk.domain.factory;

/**
 * The use-case settings LiveSDK.preInit hands to LiveCaseFactory.
 */
public class LiveCaseConfig {
}
