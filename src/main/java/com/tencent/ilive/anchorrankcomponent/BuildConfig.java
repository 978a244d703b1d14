package com.tencent.ilive.anchorrankcomponent;

public final class BuildConfig {
}
