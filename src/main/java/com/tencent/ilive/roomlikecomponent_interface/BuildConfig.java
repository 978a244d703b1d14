package com.tencent.ilive.roomlikecomponent_interface;

public final class BuildConfig {
}
