package com.tencent.ilive.subjectcomponent_interface;

public final class BuildConfig {
}
