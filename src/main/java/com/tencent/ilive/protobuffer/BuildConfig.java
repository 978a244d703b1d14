package com.tencent.ilive.protobuffer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
