package com.tencent.facevalue.module.privilege.data;

/**
 * One page of the privilege guide: its background and two lines of tips.
 */
public class PrivilegeGuideData {
    public int backgroundResId;
    public String tip1;
    public String tip2;
}
