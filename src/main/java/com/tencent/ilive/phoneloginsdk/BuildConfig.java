package com.tencent.ilive.phoneloginsdk;

public final class BuildConfig {
}
