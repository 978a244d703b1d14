package com.tencent.ilive.anchorfinishpagecomponentinterface;

public final class BuildConfig {
}
