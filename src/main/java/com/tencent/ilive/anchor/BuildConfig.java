package com.tencent.ilive.anchor;

public final class BuildConfig {
}
