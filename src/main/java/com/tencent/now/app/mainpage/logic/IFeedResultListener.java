package com.tencent.now.app.mainpage.logic;

/** Told whether a user's feed list came back with any feeds. */
public interface IFeedResultListener {
    void onFeedResult(boolean hasFeeds);
}
