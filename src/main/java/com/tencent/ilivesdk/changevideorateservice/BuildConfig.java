package com.tencent.ilivesdk.changevideorateservice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
