package com.tencent.ilivesdk.anchorfinishpageserviceinterface;

public final class BuildConfig {
}
