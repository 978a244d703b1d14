package com.tencent.ilive.loading;

public final class BuildConfig
{
}
