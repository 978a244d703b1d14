package com.tencent.ilive.popupcomponent_interface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
