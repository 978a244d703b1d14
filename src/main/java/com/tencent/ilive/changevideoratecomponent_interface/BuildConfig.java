package com.tencent.ilive.changevideoratecomponent_interface;

public final class BuildConfig {
}
