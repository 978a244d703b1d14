package com.tencent.ilive.actionbar;

public final class BuildConfig {
}
