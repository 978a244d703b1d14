/*
 * Relation result: true only when the server's status is 1.
 */
package com.tencent.ilivesdk.minicardservice_interface.model;

public class QueryFollowRspModel {
    public boolean followState;

    @Override
    public String toString() {
        return "QueryFollowRspModel{followState=" + followState + "}";
    }
}
