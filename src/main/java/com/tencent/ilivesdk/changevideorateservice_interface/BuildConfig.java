package com.tencent.ilivesdk.changevideorateservice_interface;

public final class BuildConfig {
}
