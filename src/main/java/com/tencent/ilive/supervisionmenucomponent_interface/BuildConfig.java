package com.tencent.ilive.supervisionmenucomponent_interface;

public final class BuildConfig {
}
