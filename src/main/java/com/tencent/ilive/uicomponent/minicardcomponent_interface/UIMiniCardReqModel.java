package com.tencent.ilive.uicomponent.minicardcomponent_interface;

/**
 * A mini card query: who asks, whose card, and how.
 */
public class UIMiniCardReqModel {
    public MiniCardUidInfo fromUid;
    public MiniCardUidInfo toUid;
    public int queryScene;
    public int queryType;
    public int source;
}
