package com.tencent.ilivesdk.linkmicbizserviceinterface;

public final class BuildConfig {
}
