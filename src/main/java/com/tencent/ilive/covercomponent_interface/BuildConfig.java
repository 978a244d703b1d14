package com.tencent.ilive.covercomponent_interface;

public final class BuildConfig {
}
