package com.tencent.livesdk.soentry;

public final class BuildConfig {
}
