package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data;

import java.util.List;

/** Gets the effects a query asked for. */
public interface IGetGiftInfoListener {
    void onGetGiftInfo(List<GiftInfo> list);
}
