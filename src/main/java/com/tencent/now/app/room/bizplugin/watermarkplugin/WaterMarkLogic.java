/*
 * Shows or hides the room's watermark image, which is looked up in init. Hiding still leaves it
 * visible whenever BasicUtils.isDebugMode() is true.
 */
package com.tencent.now.app.room.bizplugin.watermarkplugin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class WaterMarkLogic extends BaseRoomLogic {

    ImageView watermarkView;

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        watermarkView = (ImageView) findView(R.id.watermark);
    }


    /**
     * init must run first, because watermarkView is null until findView assigns it.
     */
    public void setWatermarkVisible(boolean isVisible) {
        if (isVisible) {
            watermarkView.setVisibility(View.VISIBLE);
        } else {
            watermarkView.setVisibility(BasicUtils.isDebugMode() ? View.VISIBLE : View.GONE);
        }
    }

}
