package com.tencent.now.app.mainpage.logic;

/** The outcome of one page request of a home list: error, the page asked for and where the next starts. */
public class RetInfo {
    public int errCode;
    public String errMsg;
    /** The index of the page asked for; 0 or less is the first page. */
    public int index;
    public boolean isEnd;
    public int nextIndex;
    /** The recommend list's column mode (2: two anchors a row). */
    public int colMode;
}
