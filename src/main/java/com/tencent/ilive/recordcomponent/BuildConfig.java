package com.tencent.ilive.recordcomponent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
