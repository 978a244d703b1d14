package com.tencent.ilive.operatemorecomponent;

public final class BuildConfig {
}
