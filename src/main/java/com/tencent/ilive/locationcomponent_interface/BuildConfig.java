package com.tencent.ilive.locationcomponent_interface;

public final class BuildConfig {
}
