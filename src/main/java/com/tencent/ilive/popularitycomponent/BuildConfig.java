package com.tencent.ilive.popularitycomponent;

public final class BuildConfig {
}
