/*
 * A page showing one homepage feed list, whose data source and behaviour are picked by the
 * tab_position argument. Lazy init builds the list: it creates a data manager through
 * ListItemFactory, registers this page as its listener, and feeds FeedListAdapter, which reads
 * rows straight from dataMgr.getDataList(). The manager reports back through onDataChanged,
 * onRefreshComplete, onLoadingChanged, onEmptyStateChanged and onLoadCompleteChanged. Scroll
 * callbacks report the visible position to the manager, fetch more near the end, drive the auto
 * player on tab 1, and preload feed videos into the proxy cache on tabs 0 and 4 on a background
 * thread. Visibility flows from setUserVisible, onResume and onPause into onShow and onHide, and
 * the event subscriptions (network, login, batch subscribe, refresh, scroll-to-top) are torn down
 * in onDestroyView and onDestroy.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.danikula.videocache.NowHttpProxyCacheServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.mediasdk.nowsdk.video.AVDataReportWatchLive;
import com.tencent.misc.event.BatchSubscribeEvent;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.SubscribeRecommend.SubNoRecFloatingView;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListViewFooter;
import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.mainpage.data.FollowFeedData;
import com.tencent.now.app.mainpage.data.FollowNothingData;
import com.tencent.now.app.mainpage.data.ScrollToTopData;
import com.tencent.now.app.mainpage.logic.AutoPlayerMgr;
import com.tencent.now.app.mainpage.logic.BaseFeedDataMgr;
import com.tencent.now.app.mainpage.logic.IFeedResultListener;
import com.tencent.now.app.mainpage.logic.ListItemFactory;
import com.tencent.now.app.mainpage.logic.RefreshListener;
import com.tencent.now.app.mainpage.logic.UserFeedDataMgr;
import com.tencent.now.app.mainpage.widget.homepage.ViewPagerWebview.MoreRecommendAnchorsView;
import com.tencent.now.app.userinfomation.userpage.NestScrollLayout;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.now.framework.network.NetworkChangeEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.event.BannerScrollStateEvent;
import com.tencent.now.mainpage.logic.ExceptionClickEvent;

public class LiteHomePager extends LazyLiteHomePager implements OnScrollListener,
    ThreadCenter.HandlerKeyable, SubNoRecFloatingView.SubscribedNothingRecommendFloatingViewEventListener,
    BaseFeedDataMgr.FollowDataStatusListener, RefreshListener {

  /**
   * Set by RefreshRcmdHomePageEvent and consumed by the next onShow, which reloads with load(2)
   * and clears it.
   */
  private boolean needRefresh = false;
  /**
   * Last value from setUserVisible; onResume and onPause only forward to onShow and onHide while
   * it is true, so lifecycle calls do not show a tab the user cannot see.
   */
  private boolean userVisible = false;

  /**
   * Set by every scrollToTop call; the next idle scroll state whose first visible row is a header
   * triggers autoRefresh and clears it.
   */
  private boolean needScrollToTop = false;
  /**
   * Receives, on tab 4 only, whether onDataChanged found real feed items.
   */
  private IFeedResultListener feedResultListener;
  private MoreRecommendAnchorsView moreAnchorsView;
  /**
   * Tracks whether moreAnchorsView is attached as the list footer, so onLoadCompleteChanged adds
   * it at most once and onEmptyStateChanged removes it only when attached.
   */
  private boolean footerAdded = false;

    public void setFeedResultListener(IFeedResultListener listener) {
        this.feedResultListener = listener;
    }

    private Eventor networkEventor;
    private NestScrollLayout nestScrollLayout;
    /**
     * Pixel offset taken from R.dimen.title_bar_height when a NestScrollLayout is set, otherwise
     * 0; used as the list's extra header offset and by scrollToHeaderOffset.
     */
    protected int headerOffset;
    private FeedListAdapter adapter;
    private ViewGroup recommendContainer;
    /**
     * Read from the tab_position argument (default 1); selects the data manager and most
     * tab-specific branches in this page.
     */
    private int tabPosition;
    private HomepageNoNetView noNetView;
    private HomepageFindView findView;
    /**
     * Read from the uin argument (default 0) in onCreate and handed to UserFeedDataMgr.setUserId
     * on tab 4.
     */
    private long uin;
    protected boolean destroyed = false;
    private boolean hasFindView = false;
    /**
     * scrollToHitItem does nothing while this is empty, and resets it to empty after its lookup
     * runs.
     */
    private String pendingFeedId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.info("LiteHomePager", "pager created");
        super.onCreate(savedInstanceState);
        // Requires arguments to be set before creation; a missing uin gives 0.
        uin = getArguments().getLong("uin", 0L);
        // Obtains the shared proxy cache server with the application context up front;
        // preLoadVideo later asks for the same instance to preload URLs.
        NowHttpProxyCacheServer.getInstance(AppRuntime.getContext());
    }

    @Override
    public int getPagerType() {
        return 0;
    }

    @Override
    public void onLazyInit( ) {
      // initListView reads nestScrollLayout, so setNestScrollLayout must be called before lazy
      // init for the header offset and the pull-refresh setting below to take effect.
      initListView();

      if (nestScrollLayout != null) {
        // Inside a NestScrollLayout, pull-to-refresh is turned off and the header reset.
        listView.setPullRefreshEnable(false);
        listView.resetHeader();
      }
    }

    @Override
    public void onPageLeave() {
      if (dataMgr != null) {
        dataMgr.requestRefresh();
      }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return this.loadMoreEnabled;
    }

    public void setNestScrollLayout(NestScrollLayout layout) {
      nestScrollLayout = layout;
    }

    public View getListView() {
      return listView;
    }

    private void initListView( ) {
        recommendContainer = (ViewGroup) rootView.findViewById(R.id.recommend_container);
        adapter = new FeedListAdapter();
        // Only a nested layout gets an offset; otherwise headerOffset keeps its default 0.
        int offsetId = (nestScrollLayout != null ? R.dimen.title_bar_height : 0);

        if (offsetId != 0) {
          headerOffset = AppRuntime.getContext().getResources().getDimensionPixelOffset(offsetId);
        }
        listView.setExtraHeaderOffset(headerOffset);
        listView.setAdapter(adapter);

        listView.setXListViewListener(new LiteLiveListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // When logged out, the refresh spinner is stopped at once instead of loading.
                if (!AppRuntime.getLoginManager().isLoggedIn()) {
                    listView.stopRefresh();
                } else {
                    if (dataMgr != null) {
                        // Pull-to-refresh uses load(1); network recovery, popups, retries and
                        // login-related reloads elsewhere use load(2).
                        dataMgr.load(1);
                        if (tabPosition == 1) {
                            // On tab 1, a pull refresh also stops the auto player and reports a
                            // refresh action.
                            AppRuntime.getComponent(AutoPlayerMgr.class).stop();
                            //统计下拉刷新人数
                            ReportTask mRecommend = new ReportTask()
                                    .setModule("anchor_list").setAction("refresh");
                            mRecommend.report();
                        }
                    }
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        // PauseOnScrollListener pauses image loading while touching and while flinging (both flags
        // true) and forwards every scroll callback to this page.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,
            true, this));

        LiteLiveListViewFooter viewFooter = listView.getFooterView();
        // The list's default footer is removed; a footer only comes back through
        // onLoadCompleteChanged.
        listView.removeFooterView(viewFooter);

        final Bundle bundle = getArguments();
        if(bundle!= null) {
            hasFindView = bundle.getBoolean("has_find_view", false);
            // The find header needs both the has_find_view argument and a logged-in user;
            // otherwise a later successful LoginEvent adds it.
            if (hasFindView && AppRuntime.getLoginManager().isLoggedIn()) {
                addFindView();
            }

            tabPosition = bundle.getInt("tab_position", 1);
            // Each tab gets its own manager from the factory, and it reports back through this
            // page's RefreshListener callbacks.
            dataMgr = ListItemFactory.createDataMgr(getActivity(), tabPosition);
            dataMgr.setListener(this);
            // Only tab 0 registers for follow-data status; the cast relies on the factory
            // returning a BaseFeedDataMgr for that tab.
            if (tabPosition == 0) {
                dataMgr.setListener(this);
                ((BaseFeedDataMgr) dataMgr).setStatusListener(this);
            }

            if (tabPosition == 4) {
                dataMgr.setListener(this);
                // Tab 4 turns off load-more and, if its manager is a UserFeedDataMgr, scopes it to
                // uin.
                this.loadMoreEnabled = false;
            }
            if (tabPosition == 4 && dataMgr instanceof UserFeedDataMgr) {
                ((UserFeedDataMgr) dataMgr).setUserId(this.uin);
            }
        }

        AVDataReportWatchLive.mStartButtonPressTime = System.currentTimeMillis();

        // Pairs with the unsubscribe in onDestroyView; the subscriber forwards non-null
        // ScrollToTopData to scrollToTop.
        NotificationCenter.getInstance().subscribe(ScrollToTopData.class, scrollTopSubscriber);
        if (tabPosition == 0) {
            // The floating recommendation view exists only on tab 0; onEmptyStateChanged and
            // onPopupClosed use it only on that tab.
            subNoRecView = new SubNoRecFloatingView(getContext());
            subNoRecView.setEventListener(this);
        }

        rootView.setContentDescription(getArguments().getString("desc"));
        setupTabLayout();

        // Every tab except 4 follows network changes.
        if(tabPosition != 4){
            networkEventor = new Eventor();
            networkEventor.addOnEvent(new OnEvent<NetworkChangeEvent>() {
                @Override
                public void onRecv(NetworkChangeEvent evt) {
                    onNetworkChange(evt);
                }

                public void onNetworkChange(NetworkChangeEvent event) {
                    LogUtil.info("LiteHomePager", "mNetworkEvent,onRecv,event,event.closed,event.isWifi,NetworkUtil.isNetworkAvailable():" + event + "," + !event.isAvailable + "," + event.isWifi + "," + NetworkUtil.isNetworkAvailable());
                    if(event != null){
                        // Losing the network shows the no-network header only on tab 1; regaining
                        // it removes the header on any tab and reloads when logged in.
                        if (!event.isAvailable){
                            if (tabPosition == 1) {
                                addNoNetView();
                            }
                        } else {
                            removeNoNetView();
                            if (AppRuntime.getLoginManager().isLoggedIn() && dataMgr != null) {
                                dataMgr.load(2);
                            }
                        }
                        // Auto play is re-evaluated on wifi and stopped on any other network
                        // state.
                        if (event.isWifi) {
                            LogUtil.error("LiteHomePager", "wifi connected!");
                            AppRuntime.getComponent(AutoPlayerMgr.class).parse(listView);
                        } else {
                            AppRuntime.getComponent(AutoPlayerMgr.class).stop();
                        }
                    }
                }
            });
        }
        // Initial state: logged out or offline shows the no-network header on any tab.
        if (!AppRuntime.getLoginManager().isLoggedIn() || !NetworkUtil.isNetworkAvailable()) {
            addNoNetView();
        }
    }

    private void removeNoNetView(){
        if (noNetView != null){
            listView.removeHeaderView(noNetView);
        }
    }

    private void addNoNetView(){
        // Removing first keeps at most one no-network header even when this runs repeatedly, for
        // example once at init and again from a network event.
        removeNoNetView();
        if (getContext() != null) {
            noNetView = new HomepageNoNetView(getContext());
            listView.addHeaderView(noNetView);
        }
    }

    private void addFindView(){
        // Same replace-then-add pattern as addNoNetView; needs hasFindView, a context and a list.
        if(hasFindView && getContext() != null && listView != null){
            if (findView != null){
                listView.removeHeaderView(findView);
            }
            findView = new HomepageFindView(getActivity());
            listView.addHeaderView(findView);
        }
    }

    private void setupTabLayout() {
        switch (tabPosition) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
              break;
        }
    }

    @Override
    public void onDestroy() {
        // Flag set before the superclass teardown runs.
        destroyed = true;
        super.onDestroy();

        // Detaches the status listener for tabs 0 and 4 so the manager stops calling back into
        // this page.
        if((tabPosition == 0 || tabPosition == 4) && dataMgr != null) {
            ((BaseFeedDataMgr) dataMgr).setStatusListener(null);
        }
        // onDestroyView also drops this eventor; the null check makes a second removal harmless.
        if(eventor != null) {
            eventor.removeAll();
            eventor = null;
        }
        if (networkEventor != null) {
            LogUtil.info("LiteHomePager", "PhonePlayer,uninit,mNetworkEvent:" + networkEventor);
            networkEventor.removeAll();
            networkEventor = null;
        }
        if (dataMgr != null) {
            dataMgr.reset();
        }
        if(subNoRecView != null) {
            subNoRecView.dismiss();
        }
        // Drops tasks posted with this page as key, such as the lookup queued by scrollToHitItem.
        ThreadCenter.clear(this);
    }

    @Override
    public void onDestroyView() {
        Log.i("LiteHomePager", "into onDestroyView");
        // Pairs with the subscribe in initListView; done before the superclass view teardown.
        NotificationCenter.getInstance().unsubscribe(ScrollToTopData.class, scrollTopSubscriber);
        if (eventor != null) {
            eventor.removeAll();
            eventor = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only an idle list does the work below; touch and fling just clear scrollIdle, which
        // gates preloading in onScroll.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if(dataMgr != null) {
                dataMgr.onPageShow();
            }
            // analyze watched items
            int firstVisible = view.getFirstVisiblePosition();
            int startVisible = firstVisible;
            ListView actual = (ListView) view;
            // When a header row is still the first visible row, counting starts at the first data
            // row, and a pending scrollToTop refresh fires here.
            if (startVisible <= actual.getHeaderViewsCount() - 1) {
                startVisible = actual.getHeaderViewsCount();
                // 回到置顶, 刷新
                if(needScrollToTop) {
                    listView.autoRefresh();
                    needScrollToTop = false;
                }
            } else {
                View corner = actual.getChildAt(0);
                if(corner != null) {
                    // Otherwise the first child counts only if its bottom lies below half the list
                    // height. Example: height 1000, firstVisible 5, first child bottom 300 gives
                    // startVisible 6; bottom 600 keeps 5.
                    if (corner.getBottom() > actual.getHeight() / 2) {
                        startVisible = startVisible;
                    } else {
                        startVisible++;
                    }
                } else {
                    startVisible = 0;
                }
            }

            int visibleEnd = view.getLastVisiblePosition();

            int realEnd = listView.getCount();
            // Fetches when the rows left after the last visible one fit within one more screenful.
            // Example: first 10, last 15, count 20 gives 15-10+15=20 ≥ 20, so it fetches; with
            // count 25 it does not.
            if (firstVisible > 0 && visibleEnd < realEnd && visibleEnd - firstVisible + visibleEnd >= realEnd) {
                // need refresh, fetch data
                if(dataMgr != null) {
                    dataMgr.fetchInitialData();
                }
            }

            // Converts the list position to a data index by subtracting the headers; with one
            // header, startVisible 6 becomes 5.
            int newFirstVisible = startVisible - actual.getHeaderViewsCount();
            if(dataMgr != null) {
                dataMgr.onPageChanged(newFirstVisible);
            }

          // Only tab 1 re-parses the list for auto play when scrolling stops.
          if (tabPosition == 1) {
            // 检查需要自动播放的视频
            AppRuntime.getComponent(AutoPlayerMgr.class).parse((ListView) view);
          }

            scrollIdle = true;
        } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // 正在拖动
            scrollIdle = false;
        } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            // 滚动
            scrollIdle = false;
        }
    }
    private boolean scrollIdle = true;
    private int lastFirstVisible = 0;

    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // On tab 1, the auto player decides on every scroll callback whether the current window
        // means it should stop.
        if (tabPosition == 1) {
            AppRuntime.getComponent(AutoPlayerMgr.class).judgeStop(view, firstVisibleItem,
                visibleItemCount, totalItemCount);
        } else if(tabPosition == 0 || tabPosition == 4) {
            // The items are picked on this thread; only the preloading runs on a worker thread. It
            // preloads only while the list is idle and only when the first visible position has
            // moved, so repeated onScroll calls at one position do nothing. firstVisibleItem is
            // used directly as the data index, and the loop stops at the end of the data list.
            if(scrollIdle && lastFirstVisible != firstVisibleItem) {
                lastFirstVisible = firstVisibleItem;
                // Items are copied into this list on the calling thread, so the background task
                // only reads the captured items.
                final List<Object> toPreload = new ArrayList<Object>();
                for(int i = 0; i < visibleItemCount; i++) {
                    if(firstVisibleItem + i < dataMgr.getDataList().size()){
                        LogUtil.info("LiteHomePager", "mDataMgr.getData().get " + (firstVisibleItem + i));
                        toPreload.add(dataMgr.getDataList().get(firstVisibleItem + i));
                    } else {
                        break;
                    }
                }
                LogUtil.info("LiteHomePager", "onScroll TAB_FOLLOW  firstVisibleItem is: " + firstVisibleItem + " visibleItemCount is: " + visibleItemCount + " totalItemCount" + totalItemCount);
                ThreadCenter.postBackgroundTask(new Runnable() {
                    @Override
                    public void run() {
                        for (Object item : toPreload) {
                            preLoadVideo(item);
                        }
                    }
                });
            }

        }
    }

    /**
     * Runs on a background thread, called from onScroll and onEmptyStateChanged. VIDEO and STORY
     * feeds preload feed_info.video_url, CHANG feeds preload chang_info.video_url; other feed
     * types and non-FollowFeedData items are skipped, and an empty URL is only logged.
     */
    private void preLoadVideo(Object object) {
        if(object instanceof FollowFeedData) {
            FollowFeedData data = (FollowFeedData) object;
            if(data.feedType == FollowFeedData.NewFollowFeedType.VIDEO || data.feedType == FollowFeedData.NewFollowFeedType.STORY) {
                if(!StringUtil.isEmpty(data.feedsInfo.feed_info.video_url.get().toStringUtf8())) {
                    LogUtil.info("LiteHomePager", "preLoadVideo VIDEO url is: " + data.feedsInfo.feed_info.video_url.get().toStringUtf8());
                    NowHttpProxyCacheServer.getInstance(AppRuntime.getContext()).preload(data.feedsInfo.feed_info.video_url.get().toStringUtf8());
                } else {
                    LogUtil.info("LiteHomePager", "preLoadVideo url is empty");
                }
            } else if(data.feedType == FollowFeedData.NewFollowFeedType.CHANG) {
                if(!StringUtil.isEmpty(data.feedsInfo.chang_info.video_url.get().toStringUtf8())) {
                    LogUtil.info("LiteHomePager", "preLoadVideo CHANG url is: " + data.feedsInfo.chang_info.video_url.get().toStringUtf8());
                    NowHttpProxyCacheServer.getInstance(AppRuntime.getContext()).preload(data.feedsInfo.chang_info.video_url.get().toStringUtf8());
                } else {
                    LogUtil.info("LiteHomePager", "preLoadVideo CHANG url is empty");
                }
            }
        }
    }

    /**
     * 滚动用户播放流到最上面
     */
    public void scrollToTop() {
        // Needs a showing page with at least one data item; otherwise only the flag below is set.
        if (listView != null && showing && dataMgr != null) {
            if (dataMgr.getDataList() != null && dataMgr.getDataList().size() > 0) {
                int first = listView.getFirstVisiblePosition();
                // If a header is already the first visible row, the refresh happens now; otherwise
                // it waits for onScrollStateChanged, via needScrollToTop, once the smooth scroll
                // settles on a header.
                if (first <= listView.getHeaderViewsCount() - 1) {
                    listView.autoRefresh();
                }
                listView.smoothScrollToPosition(0);
            }
        }

        needScrollToTop = true;
    }

    /**
     * Visibility entry point for the host: true runs onShow, false runs onHide.
     */
    public void setUserVisible(boolean isUserVisible) {
      this.userVisible = isUserVisible;

      if (isUserVisible) {
        onShow();
      } else {
        onHide();
      }
    }

    @Override
    public void onShow() {
      super.onShow();
      Log.e("LiteHomePager", "onShow: " + tabPosition);
      showing = true;
        // Tab 3 posts BannerScrollStateEvent(true) while shown; onHide and onStop post false.
        if (tabPosition == 3) {
            NotificationCenter.getInstance().post(new BannerScrollStateEvent(true));
        }
      // Tab 1 stamps lastShowTime and re-parses auto play; other tabs stamp lastHideTime. The
      // delayed check in onHide on tab 1 compares the two.
      if (tabPosition == 1) {
        lastShowTime = System.currentTimeMillis();
        AppRuntime.getComponent(AutoPlayerMgr.class).parse(listView);
      } else {
        lastHideTime = System.currentTimeMillis();
        LogUtil.info("atp_log", "last auto play hide time: " + lastHideTime);
      }

      if (dataMgr != null) {
        //检查是否需要进行刷新
        if (needRefresh) {
          dataMgr.load(2);
          needRefresh = false;
        }
        dataMgr.pause();
      }
    }

    @Override
    public void onHide() {
        Log.e("LiteHomePager", "onHide: " + tabPosition);
        super.onHide();
        showing = false;
        if (tabPosition == 3) {
            NotificationCenter.getInstance().post(new BannerScrollStateEvent(false));
        }

        if (tabPosition == 1) {
          // Checks 800 ms later and stops auto play only if the recorded show and hide times, read
          // at that moment, differ by more than 800 ms. Example: show 10 000 and hide 9 500 differ
          // by 500, so the player keeps running.
          ThreadCenter.postDelayed(null, new Runnable() {
            @Override
            public void run() {
              LogUtil.info("atp_log", "current show interval " + (lastShowTime - lastHideTime));
              if (Math.abs(lastShowTime - lastHideTime) > 800L) {
                AppRuntime.getComponent(AutoPlayerMgr.class).stop();
              }
            }
          }, 800L);
        }

        if (dataMgr != null) {
          dataMgr.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("LiteHomePager", "onPause: ");
        // A lifecycle pause hides only a page the user currently sees; onResume mirrors this.
        if (userVisible) {
          onHide();
        }
    }

    @Override
    public void onResume() {
      super.onResume();
      Log.e("LiteHomePager", "onResume: " + tabPosition);
      if (userVisible) {
        onShow();
      }
    }

  @Override
  public void onStop() {
    super.onStop();
    // Stopping always clears the banner state on tab 3 and stops auto play on tab 1, whether or
    // not the page was visible.
    if (tabPosition == 3) {
      NotificationCenter.getInstance().post(new BannerScrollStateEvent(false));
    }
    Log.e("LiteHomePager", "onStop: " + tabPosition);

    if (tabPosition == 1) {
        AppRuntime.getComponent(AutoPlayerMgr.class).stop();
    }
  }

  @Override
    public void onDataChanged() {
        // Called by the data manager after its list changes; the adapter reads that list directly.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if(tabPosition == 4 && feedResultListener != null){
            // Tab 4 reports false for a missing or empty list or for a single FollowNothingData
            // placeholder, and true otherwise. Example: one FollowFeedData gives true; two items
            // of any kind give true.
            if (dataMgr == null || dataMgr.getDataList() == null){
                feedResultListener.onFeedResult(false);
            } else if (dataMgr.getDataList().size() == 0) {
                feedResultListener.onFeedResult(false);
            } else if (dataMgr.getDataList().size() == 1) {
                if (dataMgr.getDataList().get(0) instanceof FollowNothingData){
                    feedResultListener.onFeedResult(false);
                } else {
                    feedResultListener.onFeedResult(true);
                }
            } else {
                feedResultListener.onFeedResult(true);
            }
        }

        // Tab 0 may jump to the item named by pendingFeedId.
        if(tabPosition == 0) {
            scrollToHitItem();
        }

        if(tabPosition == 1){
            // After 500 ms, tab 1 stops and re-parses auto play so it matches the new rows.
            ThreadCenter.postDelayed(null, new Runnable() {
                @Override
                public void run() {
                    AppRuntime.getComponent(AutoPlayerMgr.class).stop();
                    AppRuntime.getComponent(AutoPlayerMgr.class).parse(listView);
                }
            }, 500L);
        }
  }

  @Override
    public void onRefreshComplete() {
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (listView != null) {
            if (isLoading) {
                listView.startLoading();
            } else {
                listView.stopLoading();
            }
        }
    }

    @Override
    public void scrollToHeaderOffset() {
        if (listView != null) {
            try {
                listView.setSelectionFromTop(listView.getHeaderViewsCount(), headerOffset);
            } catch (Exception exception) {
              LogUtil.info("Exception", exception.getMessage());
            }
        }
    }

    @Override
    public void onPopupClosed() {
        // Closing the tab 0 popup marks it closed for good, so onPopupShown and
        // onEmptyStateChanged will not show the container again. It then restores the list and
        // reports the close.
        if (tabPosition == 0) {
            if (subNoRecView != null) {
                subNoRecView.dismiss();
            }
            floatingClosed = true;

            if (recommendContainer != null) {
                recommendContainer.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);

            ReportTask task = new ReportTask().setModule("recommend_pop").setAction("close");
            task.report();
        }

        // On every tab, closing reloads with load(2) when logged in.
        if (AppRuntime.getLoginManager().isLoggedIn()){
            dataMgr.load(2);
        }
    }

    @Override
    public void onPopupShown() {
        // Recorded even when nothing is shown, so a later onEmptyStateChanged that adds the popup
        // can show it right away.
        floatingViewed = true;
        // Shown only on tab 0, once the view has been added and before the user closed it.
        if (tabPosition == 0 && floatingAdded && !floatingClosed) {
            if (recommendContainer != null) {
                recommendContainer.setVisibility(View.VISIBLE);
            }
            listView.setVisibility(View.GONE);

            ReportTask task = new ReportTask().setModule("recommend_pop").setAction("view");
            task.report();
        }
    }

    /**
     * Created only for tab 0 in initListView.
     */
    SubNoRecFloatingView subNoRecView = null;

    @Override
    public void onEmptyStateChanged(boolean isDataEmpty) {
        LogUtil.info("LiteHomePager", "onDataReady isDataEmpty is: " + isDataEmpty);
        // Kept for onLoadCompleteChanged, which adds no footer while the data is empty.
        dataEmpty = isDataEmpty;
        // Without a context no views can be built; dataEmpty is still updated before returning.
        if (getContext() == null) {
            return;
        }

        if (tabPosition == 0) {
            // The footer view is created lazily, on the first call for tab 0.
            if (moreAnchorsView == null) {
                moreAnchorsView = new MoreRecommendAnchorsView(getContext());
            }
            if (isDataEmpty) {
                // 推荐找朋友浮窗.
                if (subNoRecView.getParent() != recommendContainer && recommendContainer != null) {
                    recommendContainer.addView(subNoRecView);
                    floatingAdded = true;
                    if(floatingViewed && !floatingClosed) {
                        recommendContainer.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                        ReportTask task = new ReportTask().setModule("recommend_pop").setAction("view");
                        task.report();
                    }
                }

                // An empty list drops the more-anchors footer if it is attached.
                if(footerAdded) {
                    footerAdded = false;
                    listView.removeFooterView(moreAnchorsView);
                }
            } else {
                // Arriving data hides a visible container and marks the popup closed, so it is not
                // shown again.
                if(recommendContainer != null && recommendContainer.getVisibility() == View.VISIBLE) {
                    recommendContainer.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    floatingClosed = true;
                }
            }
        }

        // 在无数据的情况下也要从第一个开始预加载视频, 之后置位
        if(firstPreload && (tabPosition == 0 || tabPosition == 4)) {
            // firstPreload is cleared on this thread right after posting, so a second empty-state
            // callback does not post the one-time preload again.
            LogUtil.info("LiteHomePager", "first time preload curTabIndex is: " + tabPosition);
            ThreadCenter.postBackgroundTask(new Runnable() {
                @Override
                public void run() {

                    // The one-time preload does nothing if the list is scrolling when the task runs.
                    if (!scrollIdle) {
                        return;
                    }

                    // Preloads at most the first three data items, starting at index 0, and sets
                    // lastFirstVisible to 0 so an onScroll at position 0 does not repeat them.
                    final int firstVisibleItem = 0;
                    final int visibleItemCount = 3;
                    lastFirstVisible = firstVisibleItem;
                    for (int i = 0; i < visibleItemCount; i++) {
                        if (firstVisibleItem + i < dataMgr.getDataList().size()) {
                            LogUtil.info("LiteHomePager", "mDataMgr.getData().get " + (firstVisibleItem + i));
                            preLoadVideo(dataMgr.getDataList().get(firstVisibleItem + i));
                        } else {
                            break;
                        }
                    }
                    LogUtil.info("LiteHomePager", "onScroll TAB_FOLLOW isFirstTime firstVisibleItem is: " + firstVisibleItem + " visibleItemCount is: " + visibleItemCount);

                }
            });

            firstPreload = false;
        }

    }

    /**
     * True once the user closed the popup or data arrived while it was shown; blocks showing it
     * again.
     */
    private boolean floatingClosed = false;
    private boolean floatingViewed = false;
    /**
     * Set when subNoRecView is placed into recommendContainer.
     */
    private boolean floatingAdded = false;
    /**
     * Read and cleared in onEmptyStateChanged.
     */
    private volatile boolean firstPreload = true;
    private boolean dataEmpty = true;
    /**
     * Cleared for tab 4 in initListView; returned by isLoadMoreEnabled.
     */
    private boolean loadMoreEnabled = true;

    @Override
    public void onLoadCompleteChanged(boolean isEnd) {
        LogUtil.info("LiteHomePager", "onDataFinish mIsEnd is: " + isEnd);
        // The more-anchors footer is added when loading reached the end, once, and only for
        // non-empty data.
        if (isEnd && !footerAdded && !dataEmpty) {
            footerAdded = true;
            listView.addFooterView(moreAnchorsView);
        }
    }

    /**
     * Scans the adapter rows in order for the first item whose uniqueId equals feedId ignoring
     * case. Returns that adapter index, or -1 when nothing matches or feedId is empty.
     */
    private int findHitPosition(String feedId) {
        int tmpPos = -1;

        if (!TextUtils.isEmpty(feedId)) {
            int hitPos = -1;
            for (int i = 0; i < adapter.getCount(); i++) {
                BaseHomepageData homepageData = adapter.getHomepageData(i);
                if (homepageData != null && homepageData.uniqueId != null) {
                    if (homepageData.uniqueId.compareToIgnoreCase(feedId) == 0) {
                        hitPos = i;
                        break;
                    }
                }
            }

            if (hitPos >= adapter.getCount()) {
                LogUtil.error("LiteHomePager", "hitPos is over list count!");
                return tmpPos;
            }

            return hitPos;

        } else {
            LogUtil.error("LiteHomePager", "getHitItemPos feedsId is null");
            return tmpPos;
        }
    }

    private void scrollToHitItem() {
        if (!TextUtils.isEmpty(pendingFeedId)) {
            // Posted keyed to this page, so it is among the tasks onDestroy's ThreadCenter.clear
            // removes; it runs after the adapter refresh in onDataChanged.
            ThreadCenter.post(this, new Runnable() {
                @Override
                public void run() {
                    int hitPos = findHitPosition(pendingFeedId);
                    if (hitPos != -1) {
                        LogUtil.info("LiteHomePager", "hit to item hitPos:" + hitPos);
                        // Selects the list position one past the adapter index, clamped to the
                        // last row. Example: with 10 rows, hit 3 selects 4 and hit 9 selects 9.
                        listView.setSelection(hitPos + 1 >= listView.getCount() ? listView.getCount() - 1 : hitPos + 1);
                    }
                    // Cleared whether or not a match was found, so each id is tried once.
                    pendingFeedId = "";
                }
            });
        }
    }

  /**
   * Rows come straight from dataMgr.getDataList(); each row's viewType picks both its recycling
   * type and the view class ListItemFactory builds.
   */
  class FeedListAdapter extends BaseAdapter {
    /**
     * Every viewType value in the data list must be below this count, because ListView requires
     * item view types in the range zero up to getViewTypeCount.
     */
    private int viewTypeCount = 27;

    @Override
    public Object getItem(int position) {
      return getHomepageData(position);
    }

    @Override
    public int getCount() {
      // Zero when there is no manager or no list.
      return dataMgr != null && dataMgr.getDataList() != null ? dataMgr.getDataList().size() : 0;
    }

    @Override
    public int getViewTypeCount() {
      return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
      return dataMgr != null && dataMgr.getDataList() != null ?
              dataMgr.getDataList().get(position).viewType : 0;
    }

    public BaseHomepageData getHomepageData(int position) {
      return dataMgr != null && dataMgr.getDataList() != null ?
              dataMgr.getDataList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

      View childView = convertView;
      if (dataMgr == null || dataMgr.getDataList() == null) {
        return childView;
      }

      // A new view is built only when nothing can be recycled; a recycled view already has the
      // right class because getItemViewType returns the same viewType.
      if (childView == null) {
        // 列表item创建统一入口
        childView = ListItemFactory.createItem(getContext(), dataMgr.getDataList().get(position).viewType);

        BaseNoAnchorView baseView = null;
        if (childView instanceof BaseNoAnchorView) {
          baseView = (BaseNoAnchorView) childView;
        }

        if (baseView != null) {
          // The action on a no-anchor row reloads with load(2) when logged in, and otherwise posts
          // ExceptionClickEvent.
          baseView.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (AppRuntime.getLoginManager().isLoggedIn()) {
                dataMgr.load(2);
              } else {
                EventCenter.post(new ExceptionClickEvent());
              }
            }
          });
        }
      }
      ((BaseHomepageListItem) childView).setPosition(position);
      ((BaseHomepageListItem) childView).setParams(dataMgr.getDataList().get(position));

      return childView;
    }

    @Override
    public boolean areAllItemsEnabled() {
      // Returning false makes ListView ask isEnabled per row, which defers to the item's
      // isSelectable.
      return false;
    }

    @Override
    public boolean isEnabled(int position) {
      return getHomepageData(position).isSelectable();
    }
  }

    private Subscriber<ScrollToTopData> scrollTopSubscriber = new Subscriber<ScrollToTopData>() {
        @Override
        public void onEvent(ScrollToTopData data) {
          if (data == null) {
            return;
          }

          scrollToTop();
        }
    };

    /**
     * Handlers for three events, set up when the field is initialized; removeAll runs in
     * onDestroyView and again, guarded by a null check, in onDestroy.
     */
    private Eventor eventor = new Eventor()
            .addOnEvent(new OnEvent<BatchSubscribeEvent>() {
                @Override
                public void onRecv(BatchSubscribeEvent evt) {
                    onBatchSubscribe(evt);
                }

                public void onBatchSubscribe(BatchSubscribeEvent event) {
                  if (event == null) {
                    return;
                  }
                  // Batch subscribe on tabs 0 and 4 hides the recommendation container, shows the
                  // list and reloads with load(2) when logged in.
                  if(tabPosition == 0 || tabPosition == 4) {
                    if (rootView != null) {
                      if (recommendContainer != null) {
                        recommendContainer.setVisibility(View.GONE);
                      }
                    }

                    if (listView != null) {
                      listView.setVisibility(View.VISIBLE);
                      if (AppRuntime.getLoginManager().isLoggedIn()) {
                        dataMgr.load(2);
                      }
                    }
                  }
                }
            })
            .addOnEvent(new OnEvent<RefreshRcmdHomePageEvent>() {
                @Override
                public void onRecv(RefreshRcmdHomePageEvent evt) {
                    onRefreshRcmdHomePage(evt);
                }

                public void onRefreshRcmdHomePage(RefreshRcmdHomePageEvent event) {
                    // Only marks the flag; the reload waits for the next onShow.
                    needRefresh = true;
                }
            })
            .addOnEvent(new OnEvent<LoginEvent>() {
                @Override
                public void onRecv(LoginEvent evt) {
                    onLogin(evt);
                }

                public void onLogin(LoginEvent event) {
                    // A successful login removes the no-network header and adds or replaces the
                    // find header when it is enabled.
                    if (event.success) {
                        removeNoNetView();
                        addFindView();
                    }
                }
            });
}
