package com.tencent.ilivesdk.messageservice;

public final class BuildConfig {
}
