package com.tencent.ilive.pagerslidingtabstrip;

public final class BuildConfig {
}
