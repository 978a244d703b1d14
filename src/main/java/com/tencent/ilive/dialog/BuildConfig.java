package com.tencent.ilive.dialog;

public final class BuildConfig {
}
