package com.tencent.ilivesdk.pendantservice_interface;

public final class BuildConfig {
}
