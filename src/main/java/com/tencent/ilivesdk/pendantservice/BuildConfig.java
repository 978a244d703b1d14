package com.tencent.ilivesdk.pendantservice;

public final class BuildConfig {}
