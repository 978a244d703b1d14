package com.tencent.ilivesdk.beautyfilterservice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
