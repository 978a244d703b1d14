package com.tencent.ilivesdk.floatheartservice;

public final class BuildConfig {
}
