package com.tencent.ilivesdk.coredataservice;

public final class BuildConfig {
}
