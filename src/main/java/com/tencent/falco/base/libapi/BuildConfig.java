package com.tencent.falco.base.libapi;

public final class BuildConfig {
    public BuildConfig() {
    }
}
