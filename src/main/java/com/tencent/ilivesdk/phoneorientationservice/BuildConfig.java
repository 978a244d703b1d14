package com.tencent.ilivesdk.phoneorientationservice;

public final class BuildConfig {
}
