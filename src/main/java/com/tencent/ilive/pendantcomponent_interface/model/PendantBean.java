/*
 * Holds one pendant's data as public, mutable fields. The shared fields are identity, type,
 * version, display durations and visibility. The H5 variant adds a page URL and a JSON payload.
 * The picture variant adds cover and redirect URLs, a visibility flag and timestamps. toString
 * builds a one-line summary for logs, and title is not part of it.
 */
package com.tencent.ilive.pendantcomponent_interface.model;

public class PendantBean {

    //挂件Id
    public long pendantViewId;
    //挂件类型
    public long pendantType;
    //挂件更新版本
    public String pendantVersion;
    //挂件最小展示时长
    public long minUpdateDuration;
    //挂件最大展示时长
    public long maxUpdateDuration;
    /**
     * A free-form string that is only carried and printed; nothing in this class parses it.
     */
    public String meta;
    //挂件标题
    public String title;
    //挂件是否显示
    public long pendantVisible;
    //h5挂件 页面URL
    public String webPendantUrl;
    //h5挂件json
    public String webPendantData;
    //流水ID
    public String pendantPid = "";

    //图片挂件
    public String picPendantCoverUrl;   //封面URL
    public String picPendantRedirectUrl; //跳转URL
    //图片是否可见
    public int picVisible;
    /**
     * The picture show time sits alongside the start, end and server timestamps below; this class
     * enforces no unit and no ordering between them.
     */
    public long picShowTime;
    //开始
    public long picStartTs;
    //结束
    public long picEndTs;
    //现在时间
    public long picServerTs;
    /**
     * A picture show count and an action limit stored as longs; nothing here checks them against
     * each other.
     */
    public long picShowNumber;
    public long picActionLimit;

    @Override
    public String toString() {
        // Each value, numbers included, is wrapped in single quotes, and a null String field
        // prints as 'null'; for example, a missing meta shows as meta='null'.
        return "PendantBean{" +
                "actUrl='" + webPendantUrl + '\'' +
                ", pendantViewId='" + pendantViewId + '\'' +
                ", pendantType='" + pendantType + '\'' +
                ", pendantVersion='" + pendantVersion + '\'' +
                ", minUpdateDuration='" + minUpdateDuration + '\'' +
                ", maxUpdateDuration='" + maxUpdateDuration + '\'' +
                ", meta='" + meta + '\'' +
                ", pendantVisible='" + pendantVisible + '\'' +
                ", webPendantUrl='" + webPendantUrl + '\'' +
                ", webPendantData='" + webPendantData + '\'' +
                ", pendantPid='" + pendantPid + '\'' +
                ", picPendantCoverUrl='" + picPendantCoverUrl + '\'' +
                ", picPendantRedirectUrl='" + picPendantRedirectUrl + '\'' +
                ", picVisible='" + picVisible + '\'' +
                ", picShowTime='" + picShowTime + '\'' +
                ", picStartTs='" + picStartTs + '\'' +
                ", picEndTs='" + picEndTs + '\'' +
                ", picServerTs='" + picServerTs + '\'' +
                ", picShowNumber='" + picShowNumber + '\'' +
                ", picActionLimit='" + picActionLimit + '\'' +
                '}';
    }
}
