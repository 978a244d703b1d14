package com.tencent.now.app.find.resultpage;

import com.tencent.ilive_feeds.ilive_feeds_read;
import com.tencent.litefind.NewLiteFind;

/**
 * Feed result entry, type 5: the found feed, shown with the home page's feed view.
 */
class FeedFindInfo extends BaseFindInfo {
    NewLiteFind.FeedsInfo feedsInfo;

    public FeedFindInfo(NewLiteFind.FeedsInfo feedsInfo) {
        super();
        this.feedsInfo = feedsInfo;
        this.type = 5;
    }

    /** Whether the found feed is the one with this id (ids compared as UTF-8 text). */
    static boolean isSameFeed(String feedId, NewLiteFind.FeedsInfo feedsInfo) {
        return feedId != null && feedsInfo != null
                && feedId.equals(feedsInfo.feeds.feeds_id.get().toStringUtf8());
    }

    /** The feed in the form the home page's feed data takes. */
    static ilive_feeds_read.FeedsInfo toFollowFeedInfo(NewLiteFind.FeedsInfo feedsInfo) {
        return feedsInfo.feeds;
    }
}
