package com.tencent.ilive.linkmicmaskcomponent;

public final class BuildConfig {
}
