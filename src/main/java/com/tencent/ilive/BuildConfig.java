package com.tencent.ilive;

public final class BuildConfig {
}
