package com.tencent.ilivesdk.userinfoservice;

public final class BuildConfig {
}
