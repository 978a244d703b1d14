package com.tencent.ilive.linkmicmaskcomponent_interface;

public final class BuildConfig {
}
