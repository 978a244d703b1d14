/*
 * Every query answers asynchronously through a nested callback with a success method and
 * onFail(errCode, errMsg). getGiftInfo is the only synchronous read. Gift pushes reach listeners
 * registered with addReceiveGiftMessageListener as GiftMessage objects. The adapter passed to init
 * carries the channel, ids and helpers the implementation draws on.
 */
package com.tencent.ilivesdk.giftservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.giftservice_interface.model.GiftEffectResourceInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage;
import com.tencent.ilivesdk.giftservice_interface.model.IGetGiftEffectResInfoListener;
import com.tencent.ilivesdk.giftservice_interface.model.IGetGiftEffectResListener;
import com.tencent.ilivesdk.giftservice_interface.model.TabInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The room's gifts: the gift list, single gifts, effect resources, and gift pushes.
 */
public interface GiftServiceInterface extends ServiceBaseInterface {
    void init(GiftServiceAdapter adapter);

    /**
     * The gift as the last list query cached it, or null.
     */
    GiftInfo getGiftInfo(int giftId);

    void queryGiftInfo(int giftId, OnQueryGiftInfoCallback callback);

    void queryAllGiftsInfo(long roomId, int type, OnQueryAllGiftsInfoCallback callback);

    void addReceiveGiftMessageListener(ReceiveGiftMessageListener listener);

    /**
     * The listener takes a single GiftEffectResourceInfo per callback rather than a list.
     */
    void getGiftEffectRes(ArrayList<GiftEffectResourceInfo> list, IGetGiftEffectResListener listener);

    /**
     * Gift ids are strings here, although GiftInfo holds them as int. The listener receives all
     * matching resource infos in one list.
     */
    void getGiftEffectResInfo(ArrayList<String> giftIds, IGetGiftEffectResInfoListener listener);

    interface OnQueryGiftInfoCallback {
        void onSuccess(GiftInfo giftInfo);

        void onFail(int errCode, String errMsg);
    }

    interface OnQueryAllGiftsInfoCallback {
        void onGetAllGiftsInfo(Map<Integer, List<GiftInfo>> giftMap, List<TabInfo> tabs);

        void onFail(int errCode, String errMsg);
    }

    interface ReceiveGiftMessageListener {
        void onReceiveGiftMessage(GiftMessage giftMessage);
    }
}
