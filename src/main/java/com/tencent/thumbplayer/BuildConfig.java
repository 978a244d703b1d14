package com.tencent.thumbplayer;

public final class BuildConfig {
}
