/*
 * Carries one pushed pendant message as public fields: activity id, match version, room, raw data
 * string, operation type and view id. In toString the object is labelled PushRoomActBean and
 * roomId is printed as roomid.
 */
package com.tencent.ilive.pendantcomponent_interface.model;

public class PushPendantBean {
    public long actId;
    public int matchVer;
    public long roomId;
    public String data;
    public int opType;
    public long viewId;
    @Override
    public String toString() {
        return "PushRoomActBean{" +
                "actId=" + actId +
                ", matchVer=" + matchVer +
                ", roomid=" + roomId +
                ", data='" + data + '\'' +
                ", opType=" + opType +
                ", viewId=" + viewId +
                '}';
    }
}
