package com.tencent.now.app.mainpage.data;

import com.tencent.ilive_feeds.ilive_feeds_read;
import com.tencent.now.app.mainpage.logic.BaseFeedDataMgr;

/**
 * One feed of a follow list (a video, pictures, a chang, a live...), its kind taken from the
 * message's feed_type.
 */
public class FollowFeedData extends BaseHomepageData {

    /** The kinds of feed; the index is the feed_type the server sends. */
    public enum NewFollowFeedType {
        UNKNOWN(0), VIDEO(1), CHANG(2), STORY(3), PIC(4), LIVE(5), GAMESPY(6), RECORD(7), KLIVE(8);

        private final int index;

        NewFollowFeedType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        static NewFollowFeedType of(int index) {
            for (NewFollowFeedType type : values()) {
                if (type.index == index) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public ilive_feeds_read.FeedsInfo feedsInfo;
    public NewFollowFeedType feedType;
    public String id;
    /** Where a played video came from, passed on to the player; -1: not given. */
    public int videoSource = -1;
    public int fromType;
    public boolean supportHtml;
    /** Lines the description may take; 0 or less: no limit. */
    public int descMaxLines;
    public boolean avatarClickable = true;
    public boolean showLikeComment = true;
    public boolean noInterestReported;
    public boolean noInterestRequesting;
    /** Play states of the row's view, cleared after each page came. */
    public int viewState;
    public int extraState;
    /** How a page other than the follow list asks the row to look (the search results set them). */
    public boolean showAvatar;
    public boolean showName;
    public boolean showFollow;
    public int displayMode;
    public int maxImages;
    private BaseFeedDataMgr dataMgr;

    public FollowFeedData(ilive_feeds_read.FeedsInfo feedsInfo) {
        this.feedsInfo = feedsInfo;
        feedType = NewFollowFeedType.of(feedsInfo.feed_type.get());
        id = feedsInfo.feeds_id.get().toStringUtf8();
        uniqueId = id;
        uniqueKey = id;
        viewType = 21;
    }

    /** A feed the list can show: it has an id and a kind this version knows. */
    public boolean isValid() {
        return id.length() > 0 && feedType != NewFollowFeedType.UNKNOWN;
    }

    public void setDataMgr(BaseFeedDataMgr dataMgr) {
        this.dataMgr = dataMgr;
    }

    /** The feed's create time, where the next page of older feeds starts. */
    public long getFeedTime() {
        return feedsInfo.create_time.get();
    }

    /** The feed as reports name it: its id. */
    public String getReportObj() {
        return id;
    }
}
