/*
 * Eagerly created singleton holding home refresh tasks that post events through EventCenter.
 * timerTask posts HomeRefreshEvent(true) only if the user is logged in when it runs. loadMoreTask
 * posts HomeRequestNextPageEvent.
 */
package com.tencent.now.app.mainpage.logic;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;

/**
 * 首页刷新机制
 */
public class HomeRefreshMgr {
    private final int refreshIntervalMs = 60 * 1000;
    private final int idleIntervalMs = 20 * 1000;

    /**
     * Created when the class loads; the private constructor leaves getInstance as the only access.
     */
    private static HomeRefreshMgr instance = new HomeRefreshMgr();

    public boolean refreshing = false;
    private long lastRefreshTime = 0;

    private Runnable timerTask = new Runnable() {
        public void run() {
            if (AppRuntime.getLoginManager().isLoggedIn()) {
                LogUtil.debug("home_log", "1分钟定时器到了，刷新推荐列表！");
                EventCenter.post(new HomeRefreshEvent(true));
            }
        }
    };

    private Runnable loadMoreTask = new Runnable() {
        public void run() {
            LogUtil.debug("home_log", "滚动到最后了，拉取下一页数据！");
            EventCenter.post(new HomeRequestNextPageEvent());
        }
    };

    private HomeRefreshMgr() {
    }

    public static HomeRefreshMgr getInstance() {
        return instance;
    }

    public void notifyLiveEnded() {
        // The posted event keeps its default updateType of -1.
        EventCenter.post(new HomeDataUpdateEvent());  //刷新列表

        LogUtil.debug("home_log", "直播结束了，需要刷新列表");
    }

}
