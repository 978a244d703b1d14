package com.tencent.ilive.facefiltercomponent_interface;

public final class BuildConfig {
}
