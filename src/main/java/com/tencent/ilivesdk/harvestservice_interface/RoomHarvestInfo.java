/*
 * Plain data holder that pairs a harvest count with an error code and an error message.
 */
package com.tencent.ilivesdk.harvestservice_interface;

/**
 * 直播间播主收获信息
 */
public class RoomHarvestInfo {
    public int errCode;
    public long harvestCount;
    public String errMsg;
}
