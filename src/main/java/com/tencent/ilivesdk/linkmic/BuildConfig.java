package com.tencent.ilivesdk.linkmic;

public final class BuildConfig {
}
