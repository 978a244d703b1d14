package com.tencent.litenow;

public final class BuildConfig {
}
