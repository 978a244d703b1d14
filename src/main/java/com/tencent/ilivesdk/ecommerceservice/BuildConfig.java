package com.tencent.ilivesdk.ecommerceservice;

public final class BuildConfig {
}
