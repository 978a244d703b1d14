package com.tencent.ilivesdk.linkmicbizservice;

public final class BuildConfig {
}
