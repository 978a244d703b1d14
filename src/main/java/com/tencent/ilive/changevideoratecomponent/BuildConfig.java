package com.tencent.ilive.changevideoratecomponent;

public final class BuildConfig {
}
