package com.tencent.ilive.averagelayout;

public final class BuildConfig {
}
