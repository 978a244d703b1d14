package com.tencent.ilive.facefiltercomponent;

public final class BuildConfig {
}
