package com.tencent.ilive.camerabuttoncomponent_interface;

public final class BuildConfig {
}
