package com.tencent.ilivesdk.ecommerceservice_interface;

public final class BuildConfig {
}
