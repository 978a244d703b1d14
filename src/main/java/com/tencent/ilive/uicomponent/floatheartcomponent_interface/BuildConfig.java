package com.tencent.ilive.uicomponent.floatheartcomponent_interface;

public final class BuildConfig {

}
