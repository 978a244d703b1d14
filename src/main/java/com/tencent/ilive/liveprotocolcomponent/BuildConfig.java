package com.tencent.ilive.liveprotocolcomponent;

public final class BuildConfig
{
}
