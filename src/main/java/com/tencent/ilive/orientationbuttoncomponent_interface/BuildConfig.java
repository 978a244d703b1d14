package com.tencent.ilive.orientationbuttoncomponent_interface;

public final class BuildConfig {
}
