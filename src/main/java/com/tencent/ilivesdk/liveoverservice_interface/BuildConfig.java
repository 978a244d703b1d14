package com.tencent.ilivesdk.liveoverservice_interface;

public final class BuildConfig {
}
