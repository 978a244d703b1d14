/*
 * Plain holder for one user red dot, filled field by field from a server RedDotInfo by
 * UserRedPointMgr; stringContent starts empty.
 */
package com.tencent.now.app.redpoint.userredpoint;

import com.tencent.now.mainpage.bizplugin.redpointmanagerplugin.redpoint.RedPointData;

public class UserRedPointData extends RedPointData
{
    public long reddotId;
    public int type;
    public int tabId;
    public long startTime;
    public long endTime;
    public String stringContent = "";
    public int uintContent;
    public int goal;
    public int status;
    public long updateTime;
}
