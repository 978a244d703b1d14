package com.tencent.ilivesdk.liveconfigservice_interface;

public final class BuildConfig {
}
