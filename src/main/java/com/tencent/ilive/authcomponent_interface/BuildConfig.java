package com.tencent.ilive.authcomponent_interface;

public final class BuildConfig {
}
