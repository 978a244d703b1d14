package com.tencent.ilive.uicomponent.minicardcomponent_interface;

public final class BuildConfig {
}
