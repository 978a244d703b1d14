package com.tencent.hy.kernel.account;

/** A prop an anchor shows, by its type ("speed"). */
public class PropInfo {
    public String type;
}
