package com.tencent.ilive.uicomponent.anchorinfocomponent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
