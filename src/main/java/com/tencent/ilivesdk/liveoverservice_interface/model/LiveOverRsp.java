/*
 * Mutable holder for a finished live's results. toString prints the uid and the counted figures
 * only, leaving out nickName, logoFullUrl and details.
 */
package com.tencent.ilivesdk.liveoverservice_interface.model;

import java.util.List;

/**
 * What the server counted for a finished live.
 */
public class LiveOverRsp {
    public String nickName;
    public long uid;
    public String logoFullUrl;
    public int totalTime;
    public int totalPeople;
    public long orderAmount;
    public int orderCount;
    public long totalPopularity;
    /**
     * Nothing initialises this list, so it may be null.
     */
    public List<DistributedDetailBean> details;

    @Override
    public String toString() {
        return "LiveOverRsp{uid=" + uid + ", totalTime=" + totalTime + ", totalPeople=" + totalPeople
                + ", orderAmount=" + orderAmount + ", orderCount=" + orderCount + ", totalPopularity="
                + totalPopularity + "}";
    }
}
