package com.tencent.ilivesdk.beautyfilterservice_interface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
