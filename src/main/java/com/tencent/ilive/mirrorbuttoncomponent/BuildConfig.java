package com.tencent.ilive.mirrorbuttoncomponent;

public final class BuildConfig {
}
