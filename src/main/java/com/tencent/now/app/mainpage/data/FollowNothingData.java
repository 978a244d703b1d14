package com.tencent.now.app.mainpage.data;

/**
 * The row a feed list shows when it has nothing: the text, and whether it came from a failure
 * (then its button retries). feedType is the list's type (4: a user's own feeds).
 */
public class FollowNothingData extends BaseHomepageData {
    public boolean isError;
    public String text;
    public int feedType;

    public FollowNothingData(boolean isError, String text, int feedType) {
        this.isError = isError;
        this.text = text;
        this.feedType = feedType;
        viewType = 4;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
