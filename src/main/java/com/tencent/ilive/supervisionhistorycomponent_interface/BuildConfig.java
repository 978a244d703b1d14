package com.tencent.ilive.supervisionhistorycomponent_interface;

public final class BuildConfig {
}
