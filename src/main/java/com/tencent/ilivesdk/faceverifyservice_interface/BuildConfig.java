package com.tencent.ilivesdk.faceverifyservice_interface;

public final class BuildConfig {
}
