/*
 * Callback that receives either a room's harvest info or an error code with its message.
 */
package com.tencent.ilivesdk.harvestservice_interface;

/**
 * 获取直播间播主收获回调
 */
public interface GetRoomHarvestCallback {
    void onRoomHarvest(RoomHarvestInfo roomHarvestInfo);
    void onError(int errCode, String msg);
}
