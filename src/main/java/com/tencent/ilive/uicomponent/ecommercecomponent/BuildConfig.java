package com.tencent.ilive.uicomponent.ecommercecomponent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
