// Stand-in for the WNS SDK's stored push message (com.tencent.wns.data.PushData).
package com.tencent.wns.data;

public class PushData {
    private long time;
    private long addTime;
    private byte[] data;
    private byte src;

    public static PushData create() {
        return new PushData();
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSrc(byte src) {
        this.src = src;
    }
}
