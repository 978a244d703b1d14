/*
 * Contract for a share-rank UI component that must be given a context and adapter.
 */
package com.tencent.tencentlive.uicomponents.sharerank;

import android.content.Context;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * 分享榜单组件.
 */
public interface ShareRankComponent extends UIOuter {

    /**
     * Call before the user can tap the view; until then taps only log an error.
     */
    void init(Context context, ShareRandComponentAdapter adapter);
}
