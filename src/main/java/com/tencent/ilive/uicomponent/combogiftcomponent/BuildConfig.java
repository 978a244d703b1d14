package com.tencent.ilive.uicomponent.combogiftcomponent;

public final class BuildConfig {
}
