package com.tencent.ilivesdk.anchorchangerateservice;

public final class BuildConfig {
}
