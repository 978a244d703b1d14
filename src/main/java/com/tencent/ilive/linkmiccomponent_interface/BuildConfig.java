package com.tencent.ilive.linkmiccomponent_interface;

public final class BuildConfig {
}
