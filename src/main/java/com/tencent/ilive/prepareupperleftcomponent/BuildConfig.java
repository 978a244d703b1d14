package com.tencent.ilive.prepareupperleftcomponent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
