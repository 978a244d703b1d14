package com.tencent.hy.kernel.account;

/** The result of a change of the signed-in user's profile; requestTag tells which request it answers. */
public class ModifyAccountEvent {
    public int result;
    public int requestTag;
    public String errorMsg;
    public int gender;
}
