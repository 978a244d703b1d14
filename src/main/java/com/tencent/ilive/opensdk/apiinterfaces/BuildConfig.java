package com.tencent.ilive.opensdk.apiinterfaces;

public final class BuildConfig {
}
