/*
 * Base for paged feed lists. Subclasses fetch pages through requestPage() and hand the results to
 * handleFeedsResult(), which merges them into the shared dataList. Page 0 replaces the list and
 * re-inserts the header, and later pages append items whose uniqueId is not already present. Two
 * kinds of delete event remove items. An empty list gets a FollowNothingData placeholder, and the
 * list listener and optional status listener are told about refresh, completion and emptiness. A
 * network-available event reloads from page 0, a login event refreshes userId, and reset() drops
 * all subscriptions and queued tasks.
 */
package com.tencent.now.app.mainpage.logic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.ilive_feeds.ilive_feeds_read;
import com.tencent.ilive_feeds.ilive_feeds_tmem;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.followanchor.data.HorizontalViewData;
import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.mainpage.data.FollowFeedData;
import com.tencent.now.app.mainpage.data.FollowNothingData;
import com.tencent.now.app.mainpage.data.UserFeedFootBlankData;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.now.framework.network.NetworkChangeEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.shortvideoplayer.logic.DeleteFeedEvent;

import java.util.Iterator;
import java.util.List;

public abstract class BaseFeedDataMgr extends BaseLiteDataMgr implements ThreadCenter.HandlerKeyable
{
  /**
   * Index of the next page to request. It advances only when a page returns at least one feed.
   */
  private int nextPage = 0;
  protected long userId;
  protected HorizontalViewData headerData;
  private FollowDataStatusListener statusListener;
  private boolean isAllLoaded;
  /**
   * Raw type set by setFeedType(). The value 4 gets its own empty message and a trailing blank
   * footer.
   */
  private int feedType = 0;
  public Context context;

  private Eventor networkEventor;
  private Eventor loginEventor;

  private Eventor feedEventor = new Eventor()
    .addOnEvent(new OnEvent<OnDeleteEvent>()
    {
      @Override
      public void onRecv(OnDeleteEvent event)
      {
        removeDeletedAnchor(event);
      }

      public void removeDeletedAnchor(OnDeleteEvent event)
      {
        // Linear search for the first item whose uniqueId equals the event's feedId. Without a
        // match, data ends as null and nothing is removed.
        Iterator iterator = BaseFeedDataMgr.this.dataList.iterator();
        BaseHomepageData data;
        do
        {
          if (!iterator.hasNext())
          {
            data = null;
            break;
          }
          data = (BaseHomepageData)iterator.next();
        }
        while (!event.feedId.equals(data.uniqueId));
        BaseFeedDataMgr.this.dataList.remove(data);
        // Deleting the last item swaps in the empty placeholder so the list never renders blank.
        if (BaseFeedDataMgr.this.dataList.size() == 0)
        {
          String str = BaseFeedDataMgr.this.feedType == 4 ? "还没有发布过动态哦"
                  : AppRuntime.getContext().getString(R.string.no_anchor_list_item);
          BaseFeedDataMgr.this.dataList.add(new FollowNothingData(false, str, BaseFeedDataMgr.this.feedType));
          if (BaseFeedDataMgr.this.statusListener != null)
              BaseFeedDataMgr.this.statusListener.onEmptyStateChanged(true);
        }
        BaseFeedDataMgr.this.listener.onDataChanged();
      }
    })
    .addOnEvent(new OnEvent<DeleteFeedEvent>()
    {
      @Override
      public void onRecv(DeleteFeedEvent event)
      {
        removeDeletedFeed(event);
      }

      public void removeDeletedFeed(DeleteFeedEvent event)
      {
        if (event == null)
            return;
        for (BaseHomepageData data : BaseFeedDataMgr.this.dataList)
        {
          if (data instanceof FollowFeedData)
          {
            FollowFeedData feedData = (FollowFeedData) data;
            // A CHANG feed is matched by the id of its single Chang entry and never by uniqueId,
            // because the continue below skips that check.
            if (feedData.feedType == FollowFeedData.NewFollowFeedType.CHANG)
            {
              if (feedData.feedsInfo != null && feedData.feedsInfo.chang_info != null && feedData.feedsInfo.chang_info.chang.size() == 1)
              {
                for (ilive_feeds_tmem.Chang chang : feedData.feedsInfo.chang_info.chang.get())
                {
                  if (chang.id.get().toStringUtf8().equals(event.feedId))
                  {
                    // Removing inside the for-each is followed at once by return, so iteration
                    // does not resume over the changed list. Only the first match is removed.
                    BaseFeedDataMgr.this.dataList.remove(data);
                    BaseFeedDataMgr.this.listener.onDataChanged();
                    return;
                  }
                }
              }
              continue;
            }
            if (data.uniqueId != null && data.uniqueId.equals(event.feedId))
            {
              BaseFeedDataMgr.this.dataList.remove(data);
              BaseFeedDataMgr.this.listener.onDataChanged();
              return;
            }
          }
        }
      }
    });

  public BaseFeedDataMgr(Context context)
  {
    this.context = context;
    this.networkEventor = new Eventor();
      this.networkEventor.addOnEvent(new OnEvent<NetworkChangeEvent>()
      {
          @Override
          public void onRecv(NetworkChangeEvent event) {
              onNetworkChange(event);
          }

          public void onNetworkChange(NetworkChangeEvent event) {
              if (event.isAvailable)
                  BaseFeedDataMgr.this.load(2);
          }
      });
      this.loginEventor = new Eventor();
      this.loginEventor.addOnEvent(new OnEvent<LoginEvent>()
      {
          @Override
          public void onRecv(LoginEvent event) {
              onLogin(event);
          }

          public void onLogin(LoginEvent event) {
              BaseFeedDataMgr.this.userId = AppRuntime.getAccountInfo().getUid();
          }
      });
  }
  /**
   * Stores the raw type, which the empty-list text, the footer rule and getFeedType() all read.
   */
  public void setFeedType(int feedType){
      this.feedType = feedType;
  }
  /**
   * Collapses the stored type to 1 when it is 0 and to 2 for any other value.
   */
  public int getFeedType(){
      if(this.feedType == 0) {
          return 1;
      }else {
          return 2;
      }
  }

  @Override
  public void reset()
  {
    super.reset();
    this.feedEventor.removeAll();
    if (this.networkEventor != null)
      this.networkEventor.removeAll();
    if (this.loginEventor != null)
      this.loginEventor.removeAll();
    // Cancels every queued UI task keyed by this manager.
    ThreadCenter.clear(this);
  }

  @Override
  public void load(int type)
  {
    if (!NetworkUtil.isNetworkAvailable())
        UIUtil.showToast(this.context.getString(R.string.network_failed2), false, 0);
    else {
        nextPage = 0;
        requestPage(nextPage, 10);
    }
  }

  @Override
  public void fetchInitialData()
  {
    if (!NetworkUtil.isNetworkAvailable()){
        UIUtil.showToast(this.context.getString(R.string.network_failed2), false, 0);
     return ;
    }
      // Continues from nextPage, so repeated calls page forward until a response reports
      // everything loaded.
      if (!this.isAllLoaded)
          requestPage(nextPage, 10);
  }

  /**
   * Entry point for page responses. A non-zero resultCode keeps the current list and only shows an
   * error, except when the list is empty and gets a retry placeholder.
   */
  public void handleFeedsResult(int fromPage, int resultCode, String errMsg, boolean allLoaded, List<ilive_feeds_read.FeedsInfo> feedsList)
  {
    // Updated even on failure, so an error response can still mark the list complete.
    this.isAllLoaded = allLoaded;
      if (resultCode != 0){
          boolean isEmpty = false;
          if (this.dataList.size() == 0) {
              // The true flag distinguishes this network-error placeholder from the false one used
              // for a genuinely empty feed.
              this.dataList.add(new FollowNothingData(true, this.context.getString(R.string.network_failed_try_again), feedType));
              isEmpty = true;
          } else {
              // Without a network a generic error toast is shown. With one, the server message is
              // shown only if it is non-empty.
              if (!NetworkUtil.isNetworkAvailable())
                  UIUtil.showToast(this.context.getString(R.string.network_failed2), false, 0);
              else {
                  if (!TextUtils.isEmpty(errMsg))
                      UIUtil.showToast(errMsg, false, 0);
              }
          }
          this.listener.onRefreshComplete();
          this.listener.setAllLoaded(this.isAllLoaded);
          if (this.statusListener != null) {
              this.statusListener.onEmptyStateChanged(isEmpty);
              this.statusListener.onLoadCompleteChanged(this.isAllLoaded);
          }
          this.listener.onDataChanged();
      }else {
          if (fromPage == 0) {
              this.dataList.clear();
              // With a header set, the list is non-empty from here on, so the empty placeholder
              // below appears only when there is no header.
              insertHeader();
          }
          if (feedsList.size() > 0)
              nextPage = fromPage + 1;
              int n = 0;
          Iterator iterator = feedsList.iterator();
          while (iterator.hasNext()) {
              ilive_feeds_read.FeedsInfo feedsInfo = (ilive_feeds_read.FeedsInfo) iterator.next();
              if (feedsInfo.type.get() == 1) {
                  LogUtil.info("FollowFeed","feedsInfo.type.get() == 1 Recommend!");
              }
              FollowFeedData feedData = new FollowFeedData(feedsInfo);
              Iterator dataIterator = this.dataList.iterator();
              boolean isRepeat = false;
              while (dataIterator.hasNext()) {
                  BaseHomepageData existing = (BaseHomepageData) dataIterator.next();
                  // Deduplicates against items already in the list, including ones added earlier
                  // from this same page. The cost grows with list size times page size.
                  if (((existing instanceof FollowFeedData)) && (TextUtils.equals(((FollowFeedData) existing).uniqueId, feedData.uniqueId))) {
                      isRepeat = true;
                      break;
                  }
              }
              // Duplicates and items failing isValid() are skipped without counting toward n.
              if ((isRepeat) || (!feedData.isValid()))
                  continue;
              feedData.setDataMgr(this);
              this.dataList.add(feedData);
              n++;
          }
          boolean isEmpty = false;
          if (this.dataList.size() == 0) {
              isEmpty = true;
              String str;
              if (this.feedType == 4) {
                  str = "还没有发布过动态哦";
              } else {
                  str = AppRuntime.getContext().getString(R.string.no_anchor_list_item);
              }
              this.dataList.add(new FollowNothingData(false, str, this.feedType));
          } else if (allLoaded && this.feedType == 4) {
              // The footer is appended only once, even if several responses arrive with allLoaded
              // set.
              if (!(this.dataList.get(this.dataList.size() - 1) instanceof UserFeedFootBlankData)) {
                  this.dataList.add(new UserFeedFootBlankData());
              }
          }
          LogUtil.error("FollowFeed", "size:" + this.dataList.size());
          this.listener.onRefreshComplete();
          this.listener.setAllLoaded(this.isAllLoaded);
          if (this.statusListener != null) {
              this.statusListener.onEmptyStateChanged(isEmpty);
              this.statusListener.onLoadCompleteChanged(this.isAllLoaded);
          }
          this.listener.onDataChanged();
          // Reports the second page's received count against the count actually added. Example: 10
          // feeds with 2 duplicates give obj1=10 and obj2=8.
          if (fromPage == 1) {
              new ReportTask().setModule("sub_tab")
                      .setAction("second_request")
                      .addKeyValue("obj1", feedsList.size())
                      .addKeyValue("obj2", n)
                      .send();
          }
      }
  }

  protected void insertHeader()
  {
    if (this.headerData == null)
      return;
    // An existing HorizontalViewData at index 0 is removed first, so repeated refreshes keep
    // exactly one header at the top.
    if ((this.dataList.size() > 0) && ((this.dataList.get(0) instanceof HorizontalViewData)))
        this.dataList.remove(0);
    this.dataList.add(0, this.headerData);
  }
  
  public void setStatusListener(FollowDataStatusListener statusListener)
  {
    this.statusListener = statusListener;
  }

  /**
   * Implementations must eventually call handleFeedsResult with the same page number so that
   * paging and page-0 clearing work.
   */
  public abstract void requestPage(int page, int pageSize);

  /**
   * Optional listener, called after each response and after an anchor deletion empties the list.
   */
  public static abstract interface FollowDataStatusListener
  {
    public abstract void onEmptyStateChanged(boolean isEmpty);

    public abstract void onLoadCompleteChanged(boolean allLoaded);
  }
}
