package com.tencent.ilive.subjectcomponent;

public final class BuildConfig {
}
