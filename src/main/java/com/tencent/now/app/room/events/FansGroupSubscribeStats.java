package com.tencent.now.app.room.events;

/**
 * Whether the viewer's fans-group subscription has expired.
 */
public class FansGroupSubscribeStats {
    public boolean isExpired;
}
