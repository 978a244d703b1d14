/*
 * Room module whose create and destroy hooks only call through to RoomBizModule, adding no
 * behavior of its own.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

public class GiftPlayerModule extends RoomBizModule {
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
