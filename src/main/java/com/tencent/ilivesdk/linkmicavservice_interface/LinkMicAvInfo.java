/*
 * Data carrier for one link-mic session passed to start and stop. The service uses tinyId as the
 * map key and linkMicType to pick the builder.
 */
package com.tencent.ilivesdk.linkmicavservice_interface;

public class LinkMicAvInfo {
    public long tinyId;
    public long uid;
    public long appId;
    public String businessUid;
    public long roomId;
    public byte[] linkMicSig;           //连麦签名

    public boolean muted = false;
    public int linkMicType;     //连麦方式：0:跨房间 1、2:同房间
    public long selfUid;
    public long linkMicId;
    public String extraInfo;

    @Override
    public String toString() {
        // linkMicSig must be non-null here, since new String(byte[]) is called on it and decodes
        // it with the default charset. appId and several other fields are left out.
        return "linkMicAvInfo is " +
                "[uid= "+ uid +
                ", roomId ="+roomId+
                ",businessUid= "+businessUid+
                ",linkMicSig= "+(new String(linkMicSig))+
                ",linkMicType= "+linkMicType+
                ",tinyId="+tinyId+"]";
    }
}
