package com.tencent.ilive.uicomponent.chatcomponentinterface.model;

/**
 * The user behind a chat message, as a click on the message reports it.
 */
public class UIChatUidInfo {
    public long uid;
    public String businessUid;
    public int clientType;

    public UIChatUidInfo(long uid, String businessUid, int clientType) {
        this.uid = uid;
        this.businessUid = businessUid;
        this.clientType = clientType;
    }
}
