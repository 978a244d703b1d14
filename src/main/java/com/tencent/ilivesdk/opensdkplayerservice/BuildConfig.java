package com.tencent.ilivesdk.opensdkplayerservice;

public final class BuildConfig {
}
