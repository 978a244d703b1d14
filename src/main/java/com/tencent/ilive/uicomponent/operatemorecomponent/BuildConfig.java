package com.tencent.ilive.uicomponent.operatemorecomponent;

public final class BuildConfig {}
