package com.tencent.ilive.uicomponent.floatheartcomponent;

public final class BuildConfig {
}
