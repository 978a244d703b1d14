/*
 * Card query input: the from and to users, the scene and the type.
 */
package com.tencent.ilivesdk.minicardservice_interface.model;

public class MiniCardReqModel {
    public CardServerUidInfo fromUid;
    public CardServerUidInfo toUid;
    public int queryScene;
    public int queryType;
}
