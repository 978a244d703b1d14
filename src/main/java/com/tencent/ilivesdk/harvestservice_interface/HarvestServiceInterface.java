/*
 * Contract for fetching a broadcaster's harvest for the current room, or for a room picked by uid,
 * with the result delivered through a GetRoomHarvestCallback. An adapter is handed in through
 * setAdapter.
 */
package com.tencent.ilivesdk.harvestservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * 获取主播本场收获服务接口
 */
public interface HarvestServiceInterface extends ServiceBaseInterface {

    /**
     * 获取当前直播间播主本场收获
     */
    void fetchRoomHarvest(GetRoomHarvestCallback callback);

    /**
     * 获取任意直播间播主本场收获
     */
    void fetchRoomHarvest(String uid, GetRoomHarvestCallback callback);

    void setAdapter(HarvestServiceAdapter adapter);
}
