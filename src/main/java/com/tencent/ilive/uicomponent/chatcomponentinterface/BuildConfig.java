package com.tencent.ilive.uicomponent.chatcomponentinterface;

public final class BuildConfig {
}
