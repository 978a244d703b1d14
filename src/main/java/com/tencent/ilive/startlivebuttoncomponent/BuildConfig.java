package com.tencent.ilive.startlivebuttoncomponent;

public final class BuildConfig {
}
