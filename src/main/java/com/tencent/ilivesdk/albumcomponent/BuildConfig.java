package com.tencent.ilivesdk.albumcomponent;

public final class BuildConfig {
}
