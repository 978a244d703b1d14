package com.tencent.ilive.prepareloadingcomponent_interface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
