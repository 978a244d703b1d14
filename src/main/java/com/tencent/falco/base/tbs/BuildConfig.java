package com.tencent.falco.base.tbs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
