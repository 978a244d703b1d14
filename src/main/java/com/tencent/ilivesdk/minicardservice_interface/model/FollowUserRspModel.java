/*
 * Follow result: the server's ret, the channel's error code, or -1 if undecodable.
 */
package com.tencent.ilivesdk.minicardservice_interface.model;

public class FollowUserRspModel {
    public int retCode;
}
