package com.tencent.ilive.uicomponent.countdowncomponent_interface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
