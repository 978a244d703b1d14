/*
 * One popularity entry, read both for the list rows and for the report payload.
 */
package com.tencent.tencentlive.uicomponents.liveover.bean;

public class PopularityBean {
    public String name;
    public String value;
    public String unit;
    public int popularity;
    public int rank;
    public boolean showTip;
}
