package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.mainpage.logic.RefreshListener;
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

    /** A preloaded list is only kept: no page shows it yet, so there is nothing to redraw. */
    private final RefreshListener keepOnly = new RefreshListener() {
        @Override
        public void onDataChanged() {
        }

        @Override
        public void onRefreshComplete() {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void scrollToHeaderOffset() {
        }
    };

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
            mgr.setListener(keepOnly);
            cacheList.put(selfUin, mgr);
        }
        mgr.fetchInitialData();
    }
}
