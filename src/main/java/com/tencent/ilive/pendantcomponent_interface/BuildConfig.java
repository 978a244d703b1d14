package com.tencent.ilive.pendantcomponent_interface;

public final class BuildConfig {
}
