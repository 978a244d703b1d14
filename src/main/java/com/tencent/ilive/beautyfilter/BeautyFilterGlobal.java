package com.tencent.ilive.beautyfilter;

import android.content.Context;

import com.tencent.ilive.beautyfilter.resloader.ResLoader;

/**
 * Process-wide setup of the beauty filter: where its resources live.
 */
public class BeautyFilterGlobal {

    public static void init(Context context) {
        ResLoader.initPaths(context);
    }
}
