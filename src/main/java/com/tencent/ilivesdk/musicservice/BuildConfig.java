package com.tencent.ilivesdk.musicservice;

public final class BuildConfig {
}
