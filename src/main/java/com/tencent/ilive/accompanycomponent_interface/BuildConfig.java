package com.tencent.ilive.accompanycomponent_interface;

public final class BuildConfig {
}
