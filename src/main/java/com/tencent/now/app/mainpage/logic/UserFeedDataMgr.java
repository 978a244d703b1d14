package com.tencent.now.app.mainpage.logic;

import android.content.Context;

/**
 * The feeds one user published, the feed list of a user page (tab 4).
 */
public class UserFeedDataMgr extends BaseFeedDataMgr {

    /** The protocol classes hold no read request for one user's feeds. */
    static final int ERR_NO_REQUEST = -1;

    public UserFeedDataMgr(Context context) {
        super(context);
        setFeedType(4);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void requestPage(int page, int pageSize) {
        handleFeedsResult(page, ERR_NO_REQUEST, null, false, null);
    }
}
