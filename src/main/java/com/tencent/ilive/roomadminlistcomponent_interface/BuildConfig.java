package com.tencent.ilive.roomadminlistcomponent_interface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
