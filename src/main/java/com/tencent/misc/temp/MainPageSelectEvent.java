package com.tencent.misc.temp;

/** Asks the main page to show one tab and page. */
public class MainPageSelectEvent {
    public int mTabId;
    public int mPageId;
}
