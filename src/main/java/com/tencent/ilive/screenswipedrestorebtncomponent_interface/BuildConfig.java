package com.tencent.ilive.screenswipedrestorebtncomponent_interface;

public final class BuildConfig {
}
