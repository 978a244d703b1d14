package com.tencent.ilive.filterbuttoncomponent;

public final class BuildConfig {
}
