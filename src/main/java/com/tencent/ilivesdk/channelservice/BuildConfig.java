package com.tencent.ilivesdk.channelservice;

public final class BuildConfig {
}
