package com.tencent.ilivesdk.avmediaservice_interface;

public final class BuildConfig {
}
