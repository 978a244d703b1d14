package com.tencent.ilive.anchorfinishpagecomponent;

public final class BuildConfig {
}
