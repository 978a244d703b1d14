package com.tencent.ilive.roomaudiencecomponent_interface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
