package com.tencent.ilive.accompanycomponent;

public final class BuildConfig {
}
