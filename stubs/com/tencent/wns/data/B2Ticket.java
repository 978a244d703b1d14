// Stand-in for the WNS SDK's B2 ticket (com.tencent.wns.data.B2Ticket): the stored sign-in ticket of an account.
package com.tencent.wns.data;

import java.io.Serializable;

public class B2Ticket implements Serializable {
    private byte[] b2;
    private byte[] gtKeyB2;
    private byte[] uid;
    private int a2Hash;
    private long uin;
    private int version;

    public byte[] getB2() {
        return b2;
    }

    public void setB2(byte[] b2) {
        this.b2 = b2;
    }

    public byte[] getGtKeyB2() {
        return gtKeyB2;
    }

    public void setGtKeyB2(byte[] gtKeyB2) {
        this.gtKeyB2 = gtKeyB2;
    }

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getA2Hash() {
        return a2Hash;
    }

    public void setA2Hash(int a2Hash) {
        this.a2Hash = a2Hash;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
