package com.tencent.ilivesdk.musicmanagerservice;

public final class BuildConfig {
}
