package com.tencent.ilivesdk.supervisionservice_interface.model;

/**
 * One reason an admin can pick, as the menu shows it.
 */
public class AdminReason {
    public int type;
    public String desc;

    public AdminReason(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }
}
