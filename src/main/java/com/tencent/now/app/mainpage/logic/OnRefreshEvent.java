package com.tencent.now.app.mainpage.logic;

/** Asks the follow feed to reload its first page after delayMs. */
public class OnRefreshEvent {
    public long delayMs;
}
