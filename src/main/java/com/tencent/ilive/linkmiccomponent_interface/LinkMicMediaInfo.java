/*
 * Mutable record of one link-mic session's ids, signature bytes, type and extra info, passed to
 * LinkMicComponent.getLinkMicView.
 */
package com.tencent.ilive.linkmiccomponent_interface;

public class LinkMicMediaInfo {
    public long    uid;
    public long    roomId;
    public String  businessUid;
    public byte[]  linkMicSig;
    public boolean enabled = false;
    public int     linkMicType;//连麦类型
    public long    tinyId;
    public long    linkMicId;
    public String  extraInfo;

    public String toString(){
        // Prints only five fields; for linkMicSig, Java string concatenation writes the array's
        // type and hash, not its bytes.
        return "LinkMicMediaInfo is [uid= " + uid + ", roomId =" + roomId + ",businessUid= " + businessUid + ",linkMicSig= " + linkMicSig +",linkMicType= " + linkMicType + "]";

    }
}
