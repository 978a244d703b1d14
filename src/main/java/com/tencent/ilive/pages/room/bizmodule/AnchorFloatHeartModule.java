/*
 * Anchor-side float heart module whose create and enter-room steps only pass through to
 * BaseFloatHeartModule.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;

import com.tencent.ilive.commonpages.room.basemodule.BaseFloatHeartModule;

public class AnchorFloatHeartModule extends BaseFloatHeartModule {

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void onEnterRoom(boolean isSuccess) {
        super.onEnterRoom(isSuccess);
    }
}
