/*
 * Plain holder for one rank entry's text fields; every field starts null.
 */
package com.tencent.ilivesdk.anchorrankservice_interface.model;

public class RankData {
    public String rankId;
    public String title;
    public String jumpUrl;
    public String content;
    public String reportStr1;
    public String reportStr2;
}
