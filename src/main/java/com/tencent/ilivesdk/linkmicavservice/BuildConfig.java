package com.tencent.ilivesdk.linkmicavservice;

public final class BuildConfig {
}
