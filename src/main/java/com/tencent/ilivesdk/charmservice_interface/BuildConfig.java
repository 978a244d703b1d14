package com.tencent.ilivesdk.charmservice_interface;

public final class BuildConfig {
}
