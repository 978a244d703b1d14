/*
 * Shows a paged list of search results of one kind (users, rooms or feeds) for a keyword taken
 * from the launching intent. onCreate reads the kind and keyword, and initView builds the list and
 * requests the first page. Each load-more gesture requests the next page through requestPage,
 * whose response is parsed by parseResponse and appended to findInfos. FindMoreAdapter renders
 * straight from findInfos, which the follow-status subscriber and the delete handler also update
 * in place. A searchEndTime returned by the server is sent back on every later request, and
 * onDestroy undoes the subscriptions made during creation.
 */
package com.tencent.now.app.find.resultpage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.litefind.NewLiteFind;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.app.common.widget.HorizontalLoadingView;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.common.widget.avatar.AvatarUtils;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.mainpage.data.FollowFeedData;
import com.tencent.now.app.mainpage.logic.ListItemFactory;
import com.tencent.now.app.mainpage.logic.OnDeleteEvent;
import com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.MonitorReportTask;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing HandlerKeyable lets the activity be passed to ThreadCenter.clear in onDestroy.
 */
public class LiteFindMoreActivity extends LiveCommonTitleActivity implements ThreadCenter.HandlerKeyable {

  static final String TAG = LiteFindMoreActivity.class.getSimpleName();

  /**
   * Backing list for the adapter. It grows only in parseResponse and shrinks only in the delete
   * handler, so every change must be followed by notifyDataSetChanged.
   */
  private List<BaseFindInfo> findInfos = new ArrayList();
  private FindMoreAdapter adapter = new FindMoreAdapter();
  private LiteLiveListView listView;
  private View nothingView, actionButton;
  private TextView tipsView;
  private HorizontalLoadingView loadingView;
  /**
   * listType is 0 for users, 1 for rooms and 2 for feeds, and stays 0 when the intent names no
   * known kind. pageId is advanced before each load-more request.
   */
  private int listType = 0, pageId = 0; // pageid从0开始
  /**
   * Zero means no end time has arrived yet. Once a response carries one, every later request
   * repeats it.
   */
  private int searchEndTime = 0;
  private String keyword, title = "";

  private long startTime = 0;

  /**
   * Syncs the follow button when a follow state changes elsewhere: for example, subscribed=true
   * for a matching anchor sets followStatus to 1.
   */
  private Subscriber<AnchorSubscribeEvent> anchorSubscriber = new Subscriber<AnchorSubscribeEvent>() {
    @Override
    public void onEvent(AnchorSubscribeEvent result) {
      long uid = result.anchorUid;
      for (BaseFindInfo info : findInfos) {
        // uin is stored as a string and parsed here for the comparison. Only the first matching
        // user is updated, because of the break.
        if (info instanceof UserFindInfo && Long.valueOf(((UserFindInfo) info).uin) == uid) {
          ((UserFindInfo) info).followStatus = result.subscribed ? 1 : 0;
          adapter.notifyDataSetChanged();
          break;
        }
      }
    }
  };

  /**
   * When a feed is deleted elsewhere, removes the first entry whose feed id matches and refreshes
   * the list.
   */
  private Eventor eventor = new Eventor().addOnEvent(new OnEvent<OnDeleteEvent>() {
    @Override
    public void onRecv(OnDeleteEvent o) {
      handleDelete(o);
    }

    public void handleDelete(OnDeleteEvent event) {
      if (event != null && listView != null && findInfos != null && !findInfos.isEmpty()) {
        boolean deleted = false;
        for (int i = 0; i < findInfos.size(); i++) {
          if (findInfos.get(i) instanceof FeedFindInfo) {

            FeedFindInfo info = (FeedFindInfo) findInfos.get(i);

            if (FeedFindInfo.isSameFeed(event.feedId, info.feedsInfo)) {
              // Removing by index inside the loop is fine only because the loop breaks right
              // after.
              findInfos.remove(i);
              deleted = true;
              break;
            }
          }
        }

        if (deleted) {
          adapter.notifyDataSetChanged();
        }

        // Runs whether or not anything was removed, so an emptied list shows the not-found hint
        // with no action button.
        if (findInfos.isEmpty()) {
          setEmptyState(true, false, getString(R.string.find_not_found));
        }
      }
    }
  });

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    startTime = System.currentTimeMillis();

    if (getIntent() != null) {
      // Both the kind ("what") and the keyword come from the bundle stored under "extra". A
      // missing key falls back to an empty string.
      Bundle bundle = getIntent().getBundleExtra("extra");
      String type = bundle.getString("what", "");
      // An unrecognised kind leaves listType at 0 and the title empty.
      if (type.equals("user")) {
        listType = 0;
        title = getString(R.string.find_anchor_title);
      } else if (type.equals("room")) {
        listType = 1;
        title = getString(R.string.find_live_title);
      } else if (type.equals("feed")) {
        listType = 2;
        title = getString(R.string.find_feed_title);
      }
      keyword = bundle.getString("keyword", "");
    }

    initView();

    NotificationCenter.getInstance().subscribe(AnchorSubscribeEvent.class, anchorSubscriber);
  }

  private void initView() {
    setContentView(R.layout.activity_lite_find_more);
    setTitle(title);
    listView = findViewById(R.id.lite_find_more);
    // Load-more stays off until a response reports more pages (isend not 1). Pull-refresh is never
    // turned on, so the empty onRefresh is never reached.
    listView.setPullLoadEnable(false);
    listView.setPullRefreshEnable(false);
    listView.setXListViewListener(new LiteLiveListView.IXListViewListener() {
      @Override
      public void onRefresh() {

      }

      @Override
      public void onLoadMore() {
        // Pre-increment, so the first load-more asks for page 1, with 12 items per page against 15
        // for the first page.
        LiteFindMoreActivity.this.requestPage(++pageId, 12);
      }
    });
    nothingView = findViewById(R.id.lite_find_nothing);
    actionButton = findViewById(R.id.btn_action);
    tipsView = findViewById(R.id.tips);
    loadingView = findViewById(R.id.loading);
    loadingView.setScale(1.8f);
    listView.setAdapter(adapter);
    listView.setDividerHeight(0);
    // Only the first page is requested up front. Later pages come only from onLoadMore.
    requestPage(0, 15);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    NotificationCenter.getInstance().unsubscribe(AnchorSubscribeEvent.class, anchorSubscriber);
    eventor.removeAll();
    ThreadCenter.clear(this);
  }

  /**
   * page is final because the draw listener below reads it to decide whether to report first-frame
   * time.
   */
  private void requestPage(final int page, int num) {
    NewLiteFind.LoadMoreReq req = new NewLiteFind.LoadMoreReq();
    req.string_keyword.set(keyword);
    req.uint32_list_type.set(listType);
    req.uint32_page_id.set(page);
    req.uint32_num_per_page.set(num);
    req.need_highlight_tags.set(1);

    // Omitted until a server value arrives, so the first request never carries an end time.
    if (searchEndTime != 0) {
      req.search_end_time.set(searchEndTime);
    }
    // On a reply the list is parsed and refreshed and both spinners stop. The timeout path below
    // only stops the spinners, so findInfos is left as it was.
    new CsTask().setCmd(16388).setSubCmd(101).setOnRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] pkg) {
        parseResponse(pkg);
        // Runs even when parseResponse got null bytes or showed an error toast. In that case the
        // list is simply redrawn unchanged.
        adapter.notifyDataSetChanged();
        listView.stopLoadMore();
        loadingView.setVisibility(View.GONE);

        // The listener removes itself just after its first draw (removing it while draws are
        // being dispatched throws), so each response adds at most one report.
        // Only page 0 reports: the time from onCreate to the first frame after the first page
        // arrives. For example, a draw 850 ms after onCreate sends obj2 = 850.
        listView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
          @Override
          public void onDraw() {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (page == 0 && time > 0) {
              new MonitorReportTask().setModule("flutter").setAction("natvie_activity_first_frame").putString("obj1", title).putLong("obj2", time).report();
              LogUtil.info(TAG, "[flutter][time][native] first frame time " + time);
            }

            listView.post(() -> listView.getViewTreeObserver().removeOnDrawListener(this));
          }
        });
      }
    }).setOnTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        // pageId was already advanced, so a later load-more asks for the page after the one that
        // timed out.
        listView.stopLoadMore();
        loadingView.setVisibility(View.GONE);
      }
    }).send(req);
  }

  /**
   * Hides the list and shows the placeholder when empty. showOp picks both the action button's
   * visibility and the icon: the error drawable if true, the not-found icon if false.
   */
  private void setEmptyState(boolean empty, boolean showOp, String hintString) {
    if (nothingView != null) {
      if (empty) {
        listView.setVisibility(View.GONE);
        actionButton.setVisibility(showOp ? View.VISIBLE : View.GONE);
        tipsView.setCompoundDrawablesWithIntrinsicBounds(null,
            getResources().getDrawable(showOp ? R.drawable.prompt_error : R.drawable.find_noting_ico), null, null);
        tipsView.setText(hintString);
        nothingView.setVisibility(View.VISIBLE);
      } else {
        listView.setVisibility(View.VISIBLE);
        nothingView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Null bytes do nothing. A nonzero error code shows a toast and leaves the list and paging state
   * untouched. Undecodable bytes are only logged.
   */
  private void parseResponse(byte[] resp) {
    if (resp != null) {
      NewLiteFind.LoadMoreRsp obj = new NewLiteFind.LoadMoreRsp();
      try {
        obj.mergeFrom(resp);
        NewLiteFind.RetInfo errInfo = obj.msg_retinfo.get();
        if (errInfo != null && errInfo.uint32_err_code.get() != 0) {
          String errMsg = errInfo.string_err_info.get();
          UIUtil.showToast("搜索失败: " + errMsg, false, 0);
        } else {
          // Updated only when the field is present, so a response without it keeps the previous
          // end time.
          if (obj.search_end_time.has()) {
            searchEndTime = obj.search_end_time.get();
          }
          // Shadows the field: the branch follows the kind the server reports, not the kind that
          // was requested.
          int listType = obj.uint32_list_type.get();

          switch (listType) {
            case 0:
              List<NewLiteFind.UserInfo> user = obj.rpt_users.get();
              if (user != null) {
                for (NewLiteFind.UserInfo ui : user) {
                  UserFindInfo userInfo = new UserFindInfo();
                  userInfo.followStatus = ui.uint32_follow.get();
                  userInfo.gender = ui.uint32_gender.get();
                  userInfo.faceUrl = ui.string_head_img_url.get();
                  userInfo.vipInfo = AvatarUtils.toAvatarUrl((ui.extra_info.get()));
                  userInfo.uin = ui.string_id.get();
                  userInfo.anchorId = ui.explicit_uid.get();
                  userInfo.liveStatus = ui.uint32_living.get();
                  userInfo.nameHtml = ui.string_nickname.get();
                  userInfo.memo = ui.string_qianming.get();
                  // Tags are copied into a new list only when present and non-empty. Otherwise the
                  // default on UserFindInfo is kept.
                  if (ui.userTags.has() && ui.userTags.size() > 0) {
                    userInfo.userTags = new ArrayList<>(ui.userTags.get());
                  }
                  findInfos.add(userInfo);
                }
              }
              break;
            case 1:
              List<NewLiteFind.RoomInfo> room = obj.rpt_rooms.get();
              if (room != null) {
                for (NewLiteFind.RoomInfo ri : room) {
                  RoomFindInfo rInfo = new RoomFindInfo();
                  rInfo.subtitle = ri.string_user_nickname.get();
                  rInfo.title = ri.string_name.get();
                  rInfo.tag = ri.string_location.get();
                  rInfo.coverUrl = ri.string_img_url.get();
                  rInfo.viewerCount = ri.uint32_watch_count.get();
                  rInfo.jumpUrl = ri.string_id.get();
                  findInfos.add(rInfo);
                }
              }
              break;
            case 2:
              List<NewLiteFind.FeedsInfo> feed = obj.rpt_feeds.get();
              if (feed != null && !feed.isEmpty()) {
                for (NewLiteFind.FeedsInfo fi : feed) {
                  if (fi != null && fi.has()) {
                    //add filter by feeds id
                    boolean finded = false;

                    // Each incoming feed is checked against every feed already listed, by UTF-8 id
                    // string, so a feed repeated on a later page is skipped. Users and rooms get
                    // no such check.
                    for (BaseFindInfo baseInfo : findInfos) {
                      if (baseInfo instanceof com.tencent.now.app.find.resultpage.FeedFindInfo &&
                          ((com.tencent.now.app.find.resultpage.FeedFindInfo) baseInfo).feedsInfo.feeds.feeds_id.get()
                              .toStringUtf8()
                              .compareTo(fi.feeds.feeds_id.get().toStringUtf8()) == 0) {
                        finded = true;
                        break;
                      }
                    }

                    if (finded == false) {
                      FeedFindInfo feedInfo = new FeedFindInfo(fi);
                      findInfos.add(feedInfo);
                    }
                  }
                }
              }
              break;
            default:
              break;
          }
          // Exactly 1 disables load-more. Any other value, including an absent field read as 0,
          // enables it.
          if (obj.isend.get() == 1) {
            listView.setPullLoadEnable(false);
          } else {
            listView.setPullLoadEnable(true);
          }
        }
      } catch (InvalidProtocolBufferMicroException e) {
        LogUtil.printStackTrace(e);
      }
    }
  }

  /**
   * Reads findInfos directly, so it must be notified after each change to that list.
   */
  class FindMoreAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return findInfos.size();
    }

    @Override
    public Object getItem(int position) {
      return findInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Ids are positions, so after a delete the items that follow take new ids.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // type 5 is a feed item, rendered with the home page feed view
      if (5 == findInfos.get(position).type) {
        LinearLayout layout = ListItemFactory.createItem(LiteFindMoreActivity.this, 21);

        FeedFindInfo info = (FeedFindInfo) findInfos.get(position);

        // The search feed is converted into the home-page feed model and shown with avatar and
        // follow button, without a name, with at most 6 description lines and 6 images.
        FollowFeedData data = new FollowFeedData(FeedFindInfo.toFollowFeedInfo(info.feedsInfo));

        data.showAvatar = true;
        data.showName = false;
        data.showFollow = true;
        data.displayMode = 2;
        data.descMaxLines = 6;
        data.maxImages = 6;

        FollowFeedViewModel feedViewModel = (FollowFeedViewModel) layout;
        feedViewModel.setParams(data);
        // Both clicks send a search/result report: obj1 is 4 for the avatar and 3 for the jump
        // target.
        feedViewModel.setOnUIClickListener(new FollowFeedViewModel.OnUIClickListener() {
          @Override
          public void onHeadClick() {
            new ReportTask().setModule("search").setAction("result")
                .putInt("obj1", 4).report();
          }

          @Override
          public void onJumpClick() {
            new ReportTask().setModule("search").setAction("result")
                .putInt("obj1", 3).report();
          }
        });


        return layout;
      } else {
        // Other kinds come from FindItemFactory by type and are bound through the BaseFindItem
        // cast, so the factory must return views of that type.
        LinearLayout item = FindItemFactory.createFindItem(LiteFindMoreActivity.this, findInfos.get(position).type);
        ((BaseFindItem) item).setParams(findInfos.get(position));
        return item;
      }
    }
  }
}
