package com.tencent.ilive.popularitycomponent_interface;

public final class BuildConfig {
}
