package com.tencent.ilivesdk.anchorchangevideorateservice;

public final class BuildConfig {
}
