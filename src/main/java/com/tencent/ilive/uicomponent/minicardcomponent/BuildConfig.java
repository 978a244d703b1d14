package com.tencent.ilive.uicomponent.minicardcomponent;

public final class BuildConfig {
}
