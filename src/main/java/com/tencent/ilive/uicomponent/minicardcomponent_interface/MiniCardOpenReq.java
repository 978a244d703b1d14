package com.tencent.ilive.uicomponent.minicardcomponent_interface;

/**
 * A request to open a user's mini card, and where the click came from.
 */
public class MiniCardOpenReq {
    public MiniCardUidInfo uidInfo;
    public MiniCardClickFrom clickFrom;
}
