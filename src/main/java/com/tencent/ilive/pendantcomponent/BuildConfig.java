package com.tencent.ilive.pendantcomponent;

public final class BuildConfig {
}
