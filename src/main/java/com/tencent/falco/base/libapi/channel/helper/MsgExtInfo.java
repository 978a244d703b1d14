/*
 * Metadata attached to a pushed message: type, unique id and speed class. toString prints all
 * three fields.
 */
package com.tencent.falco.base.libapi.channel.helper;

public class MsgExtInfo {
    public int msgType;
    public long msgUid;
    public MsgSpeed msgSpeed;

    @Override
    public String toString() {
        return "MsgExtInfo{" +
                "msgType=" + msgType +
                ", msgUid=" + msgUid +
                ", msgSpeed=" + msgSpeed +
                '}';
    }
}
