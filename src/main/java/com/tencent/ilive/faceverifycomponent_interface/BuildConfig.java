package com.tencent.ilive.faceverifycomponent_interface;

public final class BuildConfig {
}
