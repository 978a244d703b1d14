package com.tencent.ilive.uicomponent.anchorinfocomponentinterface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
