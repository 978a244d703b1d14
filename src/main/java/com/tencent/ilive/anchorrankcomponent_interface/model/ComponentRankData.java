package com.tencent.ilive.anchorrankcomponent_interface.model;

/**
 * One rank entry: the text shown, the page a click opens, and what its exposure report carries.
 */
public class ComponentRankData {
    public String rankId;
    public String title;
    public String content;
    public String jumpUrl;
    public String reportStr1;
    public String reportStr2;
    /**
     * Shown on the hot background.
     */
    public boolean isHot;
}
