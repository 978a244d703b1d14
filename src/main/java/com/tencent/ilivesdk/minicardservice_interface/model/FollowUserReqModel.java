/*
 * isFollow picks follow or unfollow for targetUid, and source travels with it.
 */
package com.tencent.ilivesdk.minicardservice_interface.model;

public class FollowUserReqModel {
    public boolean isFollow;
    public int source;
    public int verifyCode;
    public CardServerUidInfo targetUid;
    public int clientType;
}
