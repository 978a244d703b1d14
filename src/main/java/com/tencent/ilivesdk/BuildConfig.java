package com.tencent.ilivesdk;

public final class BuildConfig {
}
