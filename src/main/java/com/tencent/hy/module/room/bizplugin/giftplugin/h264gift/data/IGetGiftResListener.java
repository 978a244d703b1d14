package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data;

/** Gets an effect once its resource is loaded; rootPath stays empty when it could not be. */
public interface IGetGiftResListener {
    void onGetGiftRes(GiftInfo giftInfo);
}
