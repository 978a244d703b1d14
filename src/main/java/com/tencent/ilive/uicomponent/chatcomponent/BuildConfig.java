package com.tencent.ilive.uicomponent.chatcomponent;

public final class BuildConfig {
}
