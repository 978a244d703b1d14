package com.tencent.ilivesdk.musicmanagerservice_interface;

public final class BuildConfig {
}
