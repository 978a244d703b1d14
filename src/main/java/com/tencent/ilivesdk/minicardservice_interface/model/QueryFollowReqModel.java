/*
 * Relation check: does fromUid follow toUid. Both must be set.
 */
package com.tencent.ilivesdk.minicardservice_interface.model;

public class QueryFollowReqModel {
    public CardServerUidInfo fromUid;
    public CardServerUidInfo toUid;
}
