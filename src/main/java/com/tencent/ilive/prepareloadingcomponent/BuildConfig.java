package com.tencent.ilive.prepareloadingcomponent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
