package com.tencent.ilivesdk.liveconfigservice;

public final class BuildConfig {
}
