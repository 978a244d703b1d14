package com.tencent.ilive.locationcomponent;

public final class BuildConfig {
}
