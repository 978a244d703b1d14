package com.tencent.ilive.mirrorbuttoncomponent_interface;

public final class BuildConfig {
}
