package com.tencent.falco.base.weibosdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
