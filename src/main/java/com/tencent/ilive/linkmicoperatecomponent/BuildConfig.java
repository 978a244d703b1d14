package com.tencent.ilive.linkmicoperatecomponent;

public final class BuildConfig {
}
