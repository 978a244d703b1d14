package com.tencent.ilive.uicomponent.inputcomponent;

public final class BuildConfig {

}
