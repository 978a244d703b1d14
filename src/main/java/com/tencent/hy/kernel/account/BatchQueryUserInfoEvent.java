package com.tencent.hy.kernel.account;

import java.util.List;

/** The answer to a query of several users' profiles: resultCode 0 (or 2, from the cache) and the users. */
public class BatchQueryUserInfoEvent {
    public int resultCode;
    public List<User> users;
}
