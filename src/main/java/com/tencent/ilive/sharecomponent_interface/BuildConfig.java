package com.tencent.ilive.sharecomponent_interface;

public final class BuildConfig {
}
