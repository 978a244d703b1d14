package com.tencent.ilivesdk.faceverifyservice;

public final class BuildConfig {
}
