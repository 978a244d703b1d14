package com.tencent.ilive.lockscreencomponent_interface;

public final class BuildConfig {
}
