package com.tencent.ilive.backbuttoncomponent;

public final class BuildConfig {
}
