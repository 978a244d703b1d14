package com.tencent.ilivesdk.anchorfinishpageservice;

public final class BuildConfig {
}
