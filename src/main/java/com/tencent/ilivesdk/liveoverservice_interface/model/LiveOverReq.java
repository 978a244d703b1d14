/*
 * Caller input for a live-over query, mapped onto GetHarvestReq.
 */
package com.tencent.ilivesdk.liveoverservice_interface.model;

public class LiveOverReq {

    public boolean isAnchor;
    public long roomId;
    public String latitude;
    public String longitude;
    public String programId;
}
