package com.tencent.ilivesdk.linkmicavservice_interface;

public final class BuildConfig {
}
