package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * Only forwards onInit and onDestroy to RoomBizModule and adds no behavior.
 */
public class GiftPlayerModule extends RoomBizModule {
    @Override
    public void onInit(Context context) {
        super.onInit(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
