package com.tencent.ilive.uicomponent.roomadminlistcomponent;

public final class BuildConfig {}
