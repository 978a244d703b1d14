package com.tencent.ilivesdk.balanceservice_interface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
