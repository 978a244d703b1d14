package com.tencent.ilive.orientationbuttoncomponent;

public final class BuildConfig {
}
