package com.tencent.ilive.authcomponent;

public final class BuildConfig {
}
