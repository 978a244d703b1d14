package com.tencent.ilivesdk.recordservice;

public final class BuildConfig {
}
