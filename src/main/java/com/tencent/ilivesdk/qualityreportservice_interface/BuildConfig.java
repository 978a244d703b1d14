package com.tencent.ilivesdk.qualityreportservice_interface;

public final class BuildConfig {
}
