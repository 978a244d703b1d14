package com.tencent.ilive.prepareupperleftcomponent_interface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
