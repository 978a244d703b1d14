package com.tencent.ilive.covercomponent;

public final class BuildConfig {
}
