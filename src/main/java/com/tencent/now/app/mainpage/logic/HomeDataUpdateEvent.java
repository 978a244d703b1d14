/*
 * Event carrying a home data update type; it stays -1 unless the sender sets it.
 */
package com.tencent.now.app.mainpage.logic;

/**
 * 首页的数据更新，对应于数据层面的，而不是界面的
 */
public class HomeDataUpdateEvent {
    public int updateType = -1;
}
