package com.tencent.falco.base.toast;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
