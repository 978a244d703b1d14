package com.tencent.hy.kernel.account;

/**
 * The protocol layer's user service (registered as "user_service" in ProtocolContext): queries the
 * profiles of users, whose answer arrives as a BatchQueryUserInfoEvent.
 */
public interface SimpleUserProfile {
    void batchQueryUserInfo(int source, long roomId, int accountType, long[] uids);
}
