/*
 * Builds the main page's bottom tabs through HomeFrameMgr and connects them to the plugin command
 * bus. init creates the manager and its listeners, then sets the saved page and registers commands
 * either at once or, after a manual login, three seconds later if no tabs exist yet.
 * onLoginSucceed may set a page from server config first and register instead. After registration,
 * red dot and tab commands, red point managers and a jump extension drive badges and navigation.
 * Every page selection broadcasts a command, restarts a stay-duration task and sends reports;
 * pause and resume stop and restart that task.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbenex.Outsource;
import com.torbenex.Tuple;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.temp.MainPageSelectEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.mainpage.logic.HomeDataManager;
import com.tencent.now.app.redpoint.RedPointMgr;
import com.tencent.now.app.redpoint.userredpoint.UserRedPointMgr;
import com.tencent.now.app.web.webframework.loadstrategy.webview.WebViewPool;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.popup.IPopup;
import com.tencent.now.framework.report.DurationStatisticTask;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.R;
import com.tencent.now.mainpage.bizplugin.framework.BasePlugin;
import com.tencent.now.mainpage.bizplugin.framework.IUICmdExecutor;
import com.tencent.now.mainpage.bizplugin.framework.UICommandCenter;
import com.tencent.now.mainpage.bizplugin.redpointmanagerplugin.redpoint.OnRedPointShow;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.ctrl.HomeFrameMgr;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.model.PageModel;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils.NoFreshPageInForegroundHelper;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget.MainTabLayout;
import com.tencent.now.mainpage.bizplugin.uicmd.RedDotUICmd;
import com.tencent.now.mainpage.bizplugin.uicmd.TabUICmd;
import com.tencent.now.mainpage.logic.LiveMainTabMgr;
import com.tencent.outsourcedef.model.ServerConfig;

public class TabPlugin extends BasePlugin {
    // 首页tab控制
    private HomeFrameMgr frameMgr;
    /**
     * Registered as "jump_to_tab" in registerCommands; a "msg" tab value navigates to tab 3, page
     * 400, and any other or missing value (read as "unknown") is ignored.
     */
    private ExtensionBaseImpl jumpExtension = new ExtensionBaseImpl() {
        @Override
        public void onCreate(Context context) {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void process(ExtensionData data) {
            if(TextUtils.equals(data.getString("tab", "unknown"), "msg")){
                frameMgr.navigate(3, 400);
            }
        }
    };

    /**
     * Routes by cmd: 1 goes to applyRedDot, 2 goes to applyMessageRedDot, and other values are
     * ignored; it returns false in every case.
     */
    private IUICmdExecutor<RedDotUICmd> redDotExecutor = new IUICmdExecutor<RedDotUICmd>() {
        @Override
        public boolean onExecute(RedDotUICmd data) {
            if (data != null && frameMgr != null) {
                if (1 == data.cmd) {
                    applyRedDot(data);
                } else if (2 == data.cmd) {
                    applyMessageRedDot(data);
                }
            }
            return false;
        }
    };
    // Held here: the red point managers keep their listener weakly.
    private OnRedPointShow redPointShow = type -> frameMgr.showProfileDot();
    /**
     * Last selected page, kept so onResume can restart the stay statistic under its name.
     */
    private PageModel pageModel;
    /**
     * Running stay-duration task for the current page, stopped on page change and on pause.
     */
    private DurationStatisticTask stayStatistic;

    @Override
    public void attach(UICommandCenter center, AppActivity activity, IPopup popup, Bundle params) {
        super.attach(center, activity, popup, params);
    }

    @Override
    public void init() {

        // Returns before frameMgr is created, so the members that check frameMgr for null then do
        // nothing.
        if (getActivity() == null) {
            LogUtil.info("TabPlugin", "activit is empty!");
            return;
        }

        frameMgr = new HomeFrameMgr(getActivity().getSupportFragmentManager(),
                (MainTabLayout) getActivity().findViewById(R.id.tab_bottom));
        // On each tab selection this broadcasts a TabUICmd and clears the selected tab's red dot;
        // the message number is cleared too, except on tab 3, where it stays.
        frameMgr.setOnTabSelectedListener((HomeFrameMgr.OnTabSelectedListener) i -> {
            executeUICmd(TabUICmd.newTabSelectedCmd(frameMgr.getSelectedTabId(), frameMgr.getSelectedPageId()));

            if (frameMgr.getSelectedTabId() != 3) {
                frameMgr.hideRedDot(frameMgr.getSelectedTabId());
                frameMgr.hideMessageNum(frameMgr.getSelectedTabId());
            } else {
                frameMgr.hideRedDot(frameMgr.getSelectedTabId());
            }
        });
        // Runs on each page selection; pageModel may be null, and the reports below turn that into
        // an empty tab name and ids of -1.
        frameMgr.setOnPageSelectedListener((HomeFrameMgr.OnPageSelectedListener) pageModel -> {
            this.pageModel = pageModel;
            LiveMainTabMgr.saveNewTab(pageModel);

            // notify that tab/page changed.
            executeUICmd(TabUICmd.newPageSelectedCmd(frameMgr.getSelectedTabId(), frameMgr.getSelectedPageId()));

            // 1-1. page statistic
            if (this.stayStatistic != null) {
                // Stopping the previous task first ends its duration at the switch, so each stay
                // task covers one page.
                this.stayStatistic.stop();
            }
            this.stayStatistic =
                    new DurationStatisticTask().setModule2("discover").setAction2("index_stay")
                            .putString2("tab", pageModel != null ? pageModel.getName() : "")
                    .start();

            //1.2 data report
            new ReportTask().setModule("new_tab").setAction("show")
                    .putInt("obj1",
                            pageModel != null ? pageModel.getTabId() : -1)
                    .putInt("obj2",
                            pageModel != null ? pageModel.getPageId() : -1)
                    .report();

            // 2-1. 我的关注
            if (frameMgr.getSelectedPageId() == 300) {
                // Page 300 is the target of select_tab "follow" in onNewIntent, and page 100 is
                // the target of "recommend".
                Outsource.IAppApiDef.onFollowPageShow();

                // data report
                new ReportTask().setModule("follow").setAction("view").report();
            } else if (frameMgr.getSelectedPageId() == 100) {
                // 3-1. 热门
                Tuple<Integer> tmpRet = new Tuple<>();

                // Stays 0 when queryHotCount returns null or leaves the tuple empty, so the report
                // always carries a number.
                int countNum = 0;
                if (Outsource.IAppApiDef.queryHotCount(tmpRet) != null && tmpRet.value != null) {
                    countNum = tmpRet.value;
                }

                // data report
                new ReportTask().setModule("hot").setAction("view").putInt("obj1", countNum)
                        .report();
            }
        });

        // The manual login flag is used up here: it is removed so the next init takes the
        // immediate path.
        if (MultiProcessStorageCenter.getBoolean("key_manual_login", false)) {
            LogUtil.error("TabPlugin", "[tab]TabPlugin manual login");
            //清除手动登录
            MultiProcessStorageCenter.remove("key_manual_login");
            //手动登录
            ThreadCenter.postDelayedUITask(() -> {
                // Checked because onLoginSucceed may already have set a page and registered
                // commands during the 3000 ms delay; skipping here stops the executors from being
                // registered twice.
                if (!frameMgr.hasTabs()) {
                    LogUtil.error("TabPlugin", "[tab]TabPlugin postDelayedUITask HomeFrameMgr init run");
                    frameMgr.setPage(LiveMainTabMgr.getNewTab(), false);
                    registerCommands();
                }
            }, 3000L);
        } else {
            LogUtil.error("TabPlugin", "[tab]TabPlugin auto login");
            //自动登录
            frameMgr.setPage(LiveMainTabMgr.getNewTab(), false);
            registerCommands();
        }
    }

    @Override
    public void onLoginSucceed() {
        Activity activity = getActivity();
        // Skips a finishing or destroyed activity; isDestroyed exists only from API 17
        // (JELLY_BEAN_MR1), which is why the version is checked.
        if (activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return ;
        }
        // update first page when get config
        Tuple<ServerConfig> ret = new Tuple<>();
        ServerConfig config = null;
        // config stays null unless the call reports the config as handled and fills the tuple;
        // null falls back to the saved tab below.
        if (Outsource.IAppApiDef.getServerConfig(ret).handled && ret.value != null) {
            config = ret.value;
        }
        // The config is fetched on the calling thread and captured as a final local for the posted
        // task.
        final ServerConfig serverConfig = config;
        ThreadCenter.postUITask(() -> {
            // Read before setPage, so commands are registered only on the first initialization,
            // whichever path gets there first.
            boolean isInit = frameMgr.hasTabs();
            if (serverConfig != null) {
                // With the first page enabled, the server's tab, page, title and data make the
                // page, passed with true; otherwise the saved tab is restored and any jump URL
                // goes to the app handler with an empty Bundle.
                if (serverConfig.isFirstPageEnabled()) {
                    frameMgr.setPage(new PageModel(serverConfig.getFirstTabId(), serverConfig.getFirstPageId(),
                            serverConfig.getFirstPageTitle(), serverConfig.getFirstPageData()), true);
                } else {
                    frameMgr.setPage(LiveMainTabMgr.getNewTab(), false);
                    if(serverConfig.needJump()) {
                        AppRuntime.getTNowHandler().handle(serverConfig.getJumpUrl(), new Bundle());
                    }
                }

                LogUtil.error("TabPlugin", "Response ServerConfig: " + serverConfig.toString());
            } else {
                frameMgr.setPage(LiveMainTabMgr.getNewTab(), false);
            }

            // Example: after auto login, init has already set tabs, so isInit is true and nothing
            // is registered again; during the manual login delay the tabs are empty, so this path
            // registers and the delayed task later skips.
            if (!isInit) {
                registerCommands();
            }

            LogUtil.error("TabPlugin", "[tab]TabPlugin onLoginSucceed");
        });
    }

    /**
     * Reached through init or onLoginSucceed, with hasTabs keeping it to one call; release
     * unregisters the two executors, resets the helper and unregisters the extension.
     */
    private void registerCommands() {
        registerUICmdExecutor(RedDotUICmd.class, redDotExecutor);
        registerUICmdExecutor(TabUICmd.class, tabExecutor);
        // The user's red points, asked of the server now and pushed later, show on the profile photo.
        AppRuntime.getComponent(RedPointMgr.class).readSvr(redPointShow);
        AppRuntime.getComponent(UserRedPointMgr.class).setTabshow(redPointShow);

        NoFreshPageInForegroundHelper.getInstance().registerEvent();

        jumpExtension.register("jump_to_tab");
    }

    private IUICmdExecutor<TabUICmd> tabExecutor = new IUICmdExecutor<TabUICmd>() {
        @Override
        public boolean onExecute(TabUICmd data) {
            // Query types write their answer into the passed command and return true: type 2 fills
            // tabId, type 3 fills pageId, and type 4 navigates to the command's tabId and pageId.
            // Unknown types, null data and a missing frameMgr return false.
            if (data == null || frameMgr == null) {
                return false;
            }

            if (2 == data.type) {
                data.tabId = frameMgr.getSelectedTabId();
                return true;
            } else if (3 == data.type) {
                data.pageId = frameMgr.getSelectedPageId();
                return true;
            } else if (4 == data.type) {
                frameMgr.navigate(data.tabId, data.pageId);
                return true;
            }
            return false;
        }
    };

    // 切换到事件指定的tab和页面
    private Eventor eventor = new Eventor().addOnEvent(new OnEvent<MainPageSelectEvent>() {
        @Override
        public void onRecv(MainPageSelectEvent event) {
            // Events with a negative tab or page id are ignored.
            if (frameMgr != null && event.mTabId >= 0 && event.mPageId >= 0) {
                frameMgr.navigate(event.mTabId, event.mPageId);
            }
        }
    });


    @Override
    public void release() {
        // Removes the MainPageSelectEvent handler that was added when the field was initialised.
        eventor.removeAll();
        unregisterUICmdExecutor(RedDotUICmd.class, redDotExecutor);
        unregisterUICmdExecutor(TabUICmd.class, tabExecutor);

        NoFreshPageInForegroundHelper.getInstance().reset();

        jumpExtension.unRegister();
    }

    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // select_tab takes priority, and the numeric tab_id and page_id extras are used only when
        // it is empty.
        if (intent != null && frameMgr != null) {
            String selectTab = intent.getStringExtra("select_tab");
            if (!TextUtils.isEmpty(selectTab)) {
                if ("follow".equalsIgnoreCase(selectTab)) {
                    frameMgr.navigate(2, 300);
                } else if ("recommend".equalsIgnoreCase(selectTab)) {
                    frameMgr.navigate(0, 100);
                } else if ("nearby".equalsIgnoreCase(selectTab)) {
                    // nearby uses page 200 when page_id is missing or not a number, because
                    // Integer.valueOf throws for null or bad text and the exception is caught;
                    // "205" gives navigate(1, 205), while "abc" gives navigate(1, 200).
                    int pageId = 200;
                    String p = intent.getStringExtra("page_id");
                    try {
                        pageId = Integer.valueOf(p);
                    } catch (Exception e) {
                        LogUtil.error("TabPlugin", "onActivityNewIntent error page_id with value " + p);
                    }
                    frameMgr.navigate(1, pageId);
                } else if ("discovery".equalsIgnoreCase(selectTab)) {
                    frameMgr.navigate(0, 101);
                }
            } else {
                String tId = intent.getStringExtra("tab_id");
                String pId = intent.getStringExtra("page_id");
                // Both ids must be present; a non-numeric value in either one, such as tab_id "1"
                // with page_id "x", is logged and no navigation happens.
                if (!TextUtils.isEmpty(tId) && !TextUtils.isEmpty(pId)) {
                    try {
                        frameMgr.navigate(Integer.valueOf(tId), Integer.valueOf(pId));
                    } catch (NumberFormatException e) {
                        LogUtil.error("TabPlugin", "onActivityNewIntent error tab_id " + tId + " page_id " + pId);
                    }
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops timing while paused; the stopped task stays referenced, which tells onResume that
        // timing had started.
        if (this.stayStatistic != null) {
            this.stayStatistic.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a fresh task for the same page only if one was started before, since page
        // selection is the only place that first sets stayStatistic.
        if (this.pageModel != null && this.stayStatistic != null) {
            this.stayStatistic =
                    new DurationStatisticTask().setModule2("discover").setAction2("index_stay")
                            .putString2("tab", pageModel.getName()).start();
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Clears the shared WebViewPool component when the page exits.
        AppRuntime.getComponent(WebViewPool.class).clear();
    }

    private void applyMessageRedDot(RedDotUICmd data) {
        // Only type 5 is handled: show sets tab 3's number badge from count cast to int, and hide
        // clears it.
        if (data.type == 5) {
            if (data.show) {
                frameMgr.showMessageNum(3, (int) data.count);
            } else {
                LogUtil.debug("TabPlugin", "onExecute: hide message num");
                frameMgr.hideMessageNum(3);
            }
        }
    }

    private void applyRedDot(RedDotUICmd data) {
        int redDotType = data.type;

        switch (redDotType) {

            case 2:
            case 6:
                // Types 2 and 6 change tab 2's dot only while another tab is selected, so no dot
                // appears on the tab in view, and the HomeDataManager flag is updated only in that
                // case.
                if (2 != frameMgr.getSelectedTabId()) {
                    if (data.show) {
                        frameMgr.showRedDot(2);
                        new ReportTask().setModule("sub_tab").setAction("reddot").report();
                    } else {
                        frameMgr.hideRedDot(2);
                    }

                    AppRuntime.getComponent(HomeDataManager.class).followRedDotShown = data.show;
                }
                break;
            // Type 3 controls the profile dot, which SignInPlugin hides after a tap.
            case 3:
                if (data.show) {
                    frameMgr.showProfileDot();
                } else {
                    frameMgr.hideProfileDot();
                }
                break;
            // Here type 5 toggles tab 3's red dot, while applyMessageRedDot uses the same type for
            // the number badge.
            case 5:
                if (data.show) {
                    frameMgr.showRedDot(3);
                } else {
                    LogUtil.debug("TabPlugin", "onExecute: hide message num");
                    frameMgr.hideRedDot(3);
                }
                break;
        }
    }

}
