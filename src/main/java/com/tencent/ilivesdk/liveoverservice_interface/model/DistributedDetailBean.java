/*
 * One per-app breakdown entry of a live-over result.
 */
package com.tencent.ilivesdk.liveoverservice_interface.model;

public class DistributedDetailBean {
    public int appId;   //跳转业务
    public String name; //业务名字
    public int popularity; //对应分链路热度
    public String unit; //对应分链路热度单位
}
