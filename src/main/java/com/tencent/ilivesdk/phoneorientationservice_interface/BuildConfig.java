package com.tencent.ilivesdk.phoneorientationservice_interface;

public final class BuildConfig {
}
