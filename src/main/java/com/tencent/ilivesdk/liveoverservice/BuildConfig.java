package com.tencent.ilivesdk.liveoverservice;

public final class BuildConfig {
}
