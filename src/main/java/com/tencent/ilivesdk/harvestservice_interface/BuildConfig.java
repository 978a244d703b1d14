package com.tencent.ilivesdk.harvestservice_interface;

public final class BuildConfig {
}
