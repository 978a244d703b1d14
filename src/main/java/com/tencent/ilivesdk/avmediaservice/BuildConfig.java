package com.tencent.ilivesdk.avmediaservice;

public final class BuildConfig {
}
