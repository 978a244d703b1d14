package com.tencent.ilive.startlivebuttoncomponent_interface;

public final class BuildConfig {
}
