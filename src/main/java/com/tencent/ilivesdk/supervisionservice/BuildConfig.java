package com.tencent.ilivesdk.supervisionservice;

public final class BuildConfig {
}
