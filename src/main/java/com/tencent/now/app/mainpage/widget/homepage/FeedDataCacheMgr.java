package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.mainpage.logic.UserFeedDataMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * The feed lists of user pages, kept per user uin while the app runs. A user page that is opened
 * again shows its list at once; a page that changes the user's own data drops its entry.
 */
public class FeedDataCacheMgr implements RuntimeComponent {

    private Context context;
    private final Map<Long, UserFeedDataMgr> cacheList = new HashMap<>();

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        cacheList.clear();
    }

    public Map<Long, UserFeedDataMgr> getCacheList() {
        return cacheList;
    }

    /** Starts loading the signed-in user's own feeds, so that the own user page opens on them. */
    public void preloadSelfFeedData() {
        long selfUin = AppRuntime.getAccount().getUin();
        UserFeedDataMgr mgr = cacheList.get(selfUin);
        if (mgr == null) {
            mgr = new UserFeedDataMgr(context);
            mgr.setUserId(selfUin);
            cacheList.put(selfUin, mgr);
        }
        mgr.fetchInitialData();
    }
}
