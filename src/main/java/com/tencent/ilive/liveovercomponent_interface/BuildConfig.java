package com.tencent.ilive.liveovercomponent_interface;

public final class BuildConfig
{
}
