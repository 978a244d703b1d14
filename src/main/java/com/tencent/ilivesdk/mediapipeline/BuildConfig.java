package com.tencent.ilivesdk.mediapipeline;

public final class BuildConfig {
}
