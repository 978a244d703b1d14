package com.tencent.ilive.popupcomponent;

public final class BuildConfig {
}
