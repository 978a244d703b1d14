package com.tencent.ilive.faceverifycomponent;

public final class BuildConfig {
}
