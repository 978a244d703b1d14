package com.tencent.ilive.screenswitchcomponent_interface;

public final class BuildConfig {
}
