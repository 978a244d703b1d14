package com.tencent.ilive.networkcomponent;

public final class BuildConfig {
}
