package com.tencent.tencentlive;

public final class BuildConfig {
}
