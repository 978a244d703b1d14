package com.tencent.ilivesdk.roomaudienceservice;

public final class BuildConfig {
}
