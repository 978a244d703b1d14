package com.tencent.ilive.recordcomponent_interface;

public final class BuildConfig {
}
