package com.tencent.ilivesdk.recordservice_interface;

public final class BuildConfig {
}
