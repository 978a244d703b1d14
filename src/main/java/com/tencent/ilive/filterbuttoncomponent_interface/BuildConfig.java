package com.tencent.ilive.filterbuttoncomponent_interface;

public final class BuildConfig {
}
