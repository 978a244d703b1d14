/*
 * Video receiver that adds a room cover bitmap, set either alone or together with a type code.
 */
package com.tencent.mediasdk.interfaces;

import android.graphics.Bitmap;

/**
 * <p>Title: IVideoReceiver</p>
 * <p>Description: 视频数据接收器接口</p>
 *
 */
public interface IVideoReceiver extends IReceiver{


    void setRoomCoverBmp(Bitmap bitmap);
    void setRoomCoverBmpAndType(int type,Bitmap bitmap);


}
