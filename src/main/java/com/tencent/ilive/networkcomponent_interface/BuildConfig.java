package com.tencent.ilive.networkcomponent_interface;

public final class BuildConfig {
}
