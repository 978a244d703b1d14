package com.tencent.ilive.notification;

public final class BuildConfig {
}
