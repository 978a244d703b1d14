package com.tencent.hy.kernel.account;

/** The user service as the room uses it; see SimpleUserProfile. */
public interface UserProfile extends SimpleUserProfile {
}
