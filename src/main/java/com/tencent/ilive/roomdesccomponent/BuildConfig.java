package com.tencent.ilive.roomdesccomponent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
