package com.tencent.ilive.liveprotocolcomponent_interface;

public final class BuildConfig
{
}
