/*
 * Keeps the behaviour of BaseSupervisionHistoryModule unchanged, because onCreate and
 * onVisibleChanged only call their base versions.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;

import com.tencent.ilive.commonpages.room.basemodule.BaseSupervisionHistoryModule;

public class AnchorSupervisionHistoryModule extends BaseSupervisionHistoryModule {
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
    }
}
