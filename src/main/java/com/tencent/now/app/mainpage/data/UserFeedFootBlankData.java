package com.tencent.now.app.mainpage.data;

/** The blank row under the last feed of a user's page. */
public class UserFeedFootBlankData extends BaseHomepageData {
    public UserFeedFootBlankData() {
        viewType = 24;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
