package com.tencent.ilive.enginemanager;

public final class BuildConfig {
}
