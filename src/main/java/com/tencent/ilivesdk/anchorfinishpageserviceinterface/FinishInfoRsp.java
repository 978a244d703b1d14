/*
 * Live duration plus the list of named metric totals for the finished broadcast.
 */
package com.tencent.ilivesdk.anchorfinishpageserviceinterface;

import java.util.List;

public class FinishInfoRsp {
    public long liveTime;
    public List<ListItem> items;


}
