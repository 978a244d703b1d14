/*
 * Gives the inherited share module its view, looked up by the operate_share_slot id in the room
 * root view each time the view is requested.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.view.View;

import com.tencent.ilive.commonpages.room.basemodule.BaseShareModule;
import com.tencent.ilive.live_base.R;

/*****************************************************************
 * @desc    : 直播间，分享模块
 *****************************************************************/
public class AnchorShareModule extends BaseShareModule {

    @Override
    public View getShareView() {
        return getRootView().findViewById(R.id.operate_share_slot);
    }
}
