/*
 * Manages a home-page recommendation feed. It requests pages over a command channel, parses each
 * protobuf reply into list items and merges them into dataList for the listener. requestPage sends
 * the request and handleResultData merges the result. parseData turns a reply into anchors,
 * two-anchor rows, banners, topic cards and public-room blocks, skipping keys it has already seen.
 * handleResultData also re-inserts positioned public rooms, renumbers rows and notifies the UI. A
 * failure or timeout on the channel sets useCgiFallback, so the retry fetches a static CGI
 * snapshot and the request after that returns to the channel. Reloads come from home-data events,
 * a 60-second timer armed by pause and onPageShow, and a 20-second check in pause; reset marks the
 * manager destroyed so later loads and callbacks do nothing.
 */
package com.tencent.now.app.mainpage.logic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.extroom.roomframework.common.util.ListUtil;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.CgiHelper;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.PropInfo;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.litehomepage.WnsHomePage;
import com.tencent.mediasdk.common.TimeUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.mainpage.data.AnchorData;
import com.tencent.now.app.mainpage.data.AnchorMulData;
import com.tencent.now.app.mainpage.data.BannerData;
import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.mainpage.data.DiscoveryDividerData;
import com.tencent.now.app.mainpage.data.HotTopicData;
import com.tencent.now.app.mainpage.data.PublicRoomData;
import com.tencent.now.app.mainpage.data.PublicRoomItemData;
import com.tencent.now.app.mainpage.data.RcmdNothingData;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.start.location.LocationInfo;
import com.tencent.now.app.start.location.LocationListener;
import com.tencent.now.app.start.location.TLocationManager;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.permission.rxpermission.RxPermissions;
import com.tencent.now.framework.report.MonitorReportTask;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.colorlog.ColorLogReportMgr;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils.NoFreshPageInForegroundHelper;
import com.tencent.pb.Protocol_0x3300_AnchorOnline;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Extends BaseLiteDataMgr and reads and writes its dataList, listener, seenKeys and offset fields.
 */
public class NewRcmdDataMgr extends BaseLiteDataMgr {
  /**
   * Minimum gap of 20 seconds between resume() and pause() before pause() reloads the list.
   */
  private final int leaveThresholdMs = 20000;
  // 定时刷新推荐列表的间隔
  private final int refreshIntervalMs = 60 * 1000;

  /**
   * Index of the next page as reported by the last handled reply; fetchInitialData sends it to
   * continue the list.
   */
  private int nextIndex = 0;
  /**
   * Taken from the reply's end flag; when true, fetchInitialData stops asking for more pages.
   */
  private boolean endFlag = false;
  /**
   * Blocks overlapping requests: set when a request starts, and cleared by each callback and by a
   * 5-second watchdog.
   */
  private boolean requesting = false;
  /**
   * Incremented per request so a watchdog only clears requesting for the request that armed it.
   * E.g. once request 3 has started, request 2's watchdog sees 2 != 3 and leaves the flag alone.
   */
  private int requestSeq = 0;
  /**
   * Set by reset. From then on load and handleResultData do nothing, and the online-status
   * receiver drops replies.
   */
  protected boolean isDestroyed = false;
  // 是否被第一次加载过
  protected boolean hasLoaded = false;

  // 数据版本号，每次刷新列表后递增
  protected AtomicInteger dataVersion = new AtomicInteger(0);

  /**
   * Compared with dataVersion by onlineStatusReceiver; a reply is dropped when the list was
   * rebuilt after this snapshot, because its flags would belong to an older list.
   */
  protected int snapshotVersion = dataVersion.get();

  private Context context;

  private TLocationManager locationManager;

  /**
   * Stamped by resume() and read by pause(). It stays 0 until the first resume(), so a pause()
   * before that sees an elapsed time far past the threshold.
   */
  private long pauseTimeMillis = 0;

  /**
   * Coordinates and city last delivered by locationListener. They are empty strings until then and
   * are sent that way by buildUserMsgInfo.
   */
  private String longitude = "";
  private String latitude = "";
  private String city = "";

  /**
   * When true, the next requestPage uses the CGI snapshot instead of the command channel. Each CGI
   * request sets it back to false, so after a failure the two transports alternate.
   */
  private boolean useCgiFallback = false;

  /**
   * Public rooms flagged for row insertion. parseData collects them across pages and clears them
   * only when page 0 is parsed; handleResultData re-inserts all of them after each successful
   * page.
   */
  public List<PublicRoomData> pendingPublicRooms = new ArrayList<>();

  /**
   * Column mode taken from the latest parsed reply and sent with the next request. Being static,
   * it is shared by every instance and read through getRcmdColMode.
   */
  private static int rcmdColMode = 0;

  /**
   * Subscription to HomeDataUpdateEvent; reset detaches it through removeAll.
   */
  private Eventor homeEventor = new Eventor()
      .addOnEvent(new OnEvent<HomeDataUpdateEvent>() {
        @Override
        public void onRecv(HomeDataUpdateEvent arg) {
          onHomeDataUpdate(arg);
        }

        public void onHomeDataUpdate(HomeDataUpdateEvent event) {
          // Only update types -1 and 1 trigger a reload; any other type, or a null event, is
          // ignored.
          if (event != null && (event.updateType == -1
              || event.updateType == 1)) {
            LogUtil.debug("home_log", "recv HomeDataUpdateEvent, 开始刷新推荐列表");
            load(2);
          }
        }
      });

  private LocationListener locationListener = new LocationListener() {
    @Override
    public void onLocationUpdated(LocationInfo locationInfo) {
      // A null info or a failure leaves the previous values in place, so requests keep using the
      // last known location.
      if (locationInfo != null) {
        latitude = locationInfo.getLatitude();
        longitude = locationInfo.getLongitude();
        city = locationInfo.getCity();
      }
    }

    @Override
    public void onLocationFailed(LocationInfo locationInfo) {
    }
  };

  /**
   * Package-private. The context supplies strings and toasts and, when it is an Activity, hosts
   * the location permission prompt.
   */
  NewRcmdDataMgr(Context context) {
    this.context = context;
    locationManager = AppRuntime.getComponent(TLocationManager.class);
  }

  private void requestLocationPermission() {
    try {
      // Runtime permissions exist only from API 23 on, and RxPermissions needs an Activity, so any
      // other context skips the prompt.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && context instanceof Activity) {
        // The stored flag defaults to true and turns false after the first refusal, so the prompt
        // is shown only until the user declines once.
        boolean canAsk = (boolean) StoreMgr.get("home_logrxpermission", true);
        if (canAsk && context.checkSelfPermission(
            Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
          RxPermissions rxPermissions = new RxPermissions((Activity) context);
          rxPermissions.request(Manifest.permission
              .ACCESS_COARSE_LOCATION)
              .subscribe(granted -> {
                if (!granted) {
                  StoreMgr.put("home_logrxpermission", false);
                }
              });
        }
      }
    } catch (Exception e) {
      // Failures are only printed, so a permission problem never breaks result handling, which
      // calls this method last.
      ThrowableExtension.printStackTrace(e);
    }
  }

  @Override
  public boolean needsDelay() {

    // When logged out or offline, a retry placeholder is added to dataList at once, on top of
    // whatever it already holds.
    if ((!AppRuntime.getLoginManager().isLoggedIn()) || (!NetworkUtil.isNetworkAvailable())) {
      dataList.add(new RcmdNothingData(
          true, context.getString(R.string.network_failed_try_again)
      ));
      listener.onDataChanged();
    }
    // 启动时推荐页不延迟
    return false;
  }

  /**
   * Always requests page 0 with the given refresh mode. If a coordinate is still empty it also
   * asks for a location but does not wait for it, so this request may carry empty coordinates and
   * later ones pick up the update.
   */
  @Override
  public void load(int refreshMode) {
    if (!isDestroyed) {
      if ("".equals(latitude) || "".equals(longitude)) {
        LogUtil.info("home_log", "getLocation by home_pager");
        locationManager.sendLocationRequest(locationListener);
      }
      requestPage(0, refreshMode);
    }
  }

  @Override
  public void fetchInitialData() {
    // Stops when the last reply set the end flag, or when seenKeys is empty, as before any page
    // has been parsed or after a page 0 with no items.
    if (endFlag || seenKeys.size() <= 0) {
      LogUtil.info("home_log", "已经是最后一页了，终止拉取下一页请求!");
    } else {
      // Continues from the reply's nextIndex, with refresh mode 2 reported alongside.
      requestPage(nextIndex, 2);
    }
  }

  /**
   * Leaves the manager inert for good: isDestroyed is never cleared again, ThreadCenter tasks
   * tagged with this are dropped and the event subscription is removed.
   */
  @Override
  public void reset() {
    super.reset();
    isDestroyed = true;
    ThreadCenter.clear(this);
    homeEventor.removeAll();
  }

  @Override
  public void pause() {
    // When the helper has switched freshness off, the reload is skipped this once and freshness is
    // switched back on for the next call.
    if (NoFreshPageInForegroundHelper.getInstance().isFreshEnabled()) {
      // Time since the last resume(). E.g. resume at t=0 and pause at t=25000 gives 25000 >=
      // 20000, so the list reloads; pause at t=15000 does not.
      long duration = System.currentTimeMillis() - pauseTimeMillis;
      if (duration >= leaveThresholdMs) {
        LogUtil.debug("home_log", "上次离开已经超过20秒，刷新推荐列表！");
        load(2);
      }
    } else {
      NoFreshPageInForegroundHelper.getInstance().setFreshEnabled(true);
    }

    // Arms a single refresh 60 seconds later. refreshTask does not repost itself, so it repeats
    // only when pause or onPageShow run again.
    ThreadCenter.postDelayed(this, refreshTask, refreshIntervalMs);
  }

  /**
   * Posted with this as its token, so removeTask and clear(this) can cancel it.
   */
  private Runnable refreshTask = new Runnable() {
    @Override
    public void run() {
      LogUtil.debug("follow", "刷新推荐列表");
      load(2);
    }
  };


  @Override
  public void resume() {
    // Cancels the pending 60-second refresh and stamps the time that pause() measures from.
    ThreadCenter.removeTask(this, refreshTask);
    pauseTimeMillis = System.currentTimeMillis();
  }

  @Override
  public void onPageShow() {
    // Removing before posting keeps at most one refresh pending under this token, however often
    // the page is shown.
    ThreadCenter.removeTask(this, refreshTask);
    ThreadCenter.postDelayed(this, refreshTask, refreshIntervalMs);
  }

  /**
   * @param index   请求的起始位置
   * @param refresh 刷新模式，随请求一起上报
   */
  public void requestPage(final int index, final int refresh) {
    // Returns only when the channel reports no network and the user is logged in. requesting is
    // not set here, so a later call can try again.
    if (!ChannelManager.getInstance().isNetworkAvailable() && AppRuntime.getLoginManager().isLoggedIn()) {
      UIUtil.showToast("当前没有网络连接", false);
      return;
    }
    // A call made while a request is outstanding is dropped, not queued, so its index and mode are
    // lost.
    if (requesting) {
      LogUtil.info("home_log", "重复请求无效，next_index=" + index);
      return;
    }
    requesting = true;
    // Gives this request its own sequence number for the watchdog below.
    final int seq = ++requestSeq;
    final long startTime = System.currentTimeMillis();
    LogUtil.info("home_log", "请求next_index=" + index + "数据");
    // Timestamp stored by parseData from the previous reply; 0 if none has been stored.
    final int lastUpdate = StoreMgr.get("litercmddatamgr.data.lastupdate", 0);

    if (!useCgiFallback) {
      WnsHomePage.RecommendPageReq req = new WnsHomePage.RecommendPageReq();
      req.uint32_last_update.set(lastUpdate);
      req.uint32_index.set(index);
      // Location and refresh mode travel as a typed list built from the current field values.
      req.user_msg_info.set(buildUserMsgInfo(refresh));
      req.channel.set(DeviceUtils.getChannelId());
      // Sends back the column mode from the last parsed reply, or 0 before any.
      req.rcmd_col_mode.set(rcmdColMode);

      // Watchdog: after 5 seconds requesting is cleared if no newer request has started, so a
      // callback that never arrives cannot block requests for good.
      ThreadCenter.postDelayed(null, new Runnable() {
        @Override public void run() {
          if (seq == requestSeq) {
            requesting = false;
          }
        }
      }, 5000L);

      // Command 20736, sub-command 100; the same pair serves as module and action ids in the
      // real-time failure reports.
      new CsTask()
          .setCmd(20736)
          .setSubCmd(100)
          .setOnTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
              // The next attempt goes to the CGI snapshot.
              useCgiFallback = true;
              requesting = false;

              LogUtil.info("home_log", "read svr timeout");
              RetInfo ret = new RetInfo();
              ret.errCode = -1;
              // 上报业务监控
              new MonitorReportTask().setModule("HomePage_RCmd").setAction("failed").putInt("obj1",
                  1000003).report();
              new RTReportTask()
                  .setModuleId(20736)
                  .setActionId(100)
                  .setReportId(2231170)
                  .addKeyValue("desc", "refresh recommend list failed")
                  .send();

              //提示网络错误
              handleResultData(ret, null);
              // Retries through the CGI branch unless dataList is non-null and empty. While the
              // manager is live, handleResultData has just put a placeholder into an empty list,
              // so the retry usually happens.
              if (dataList == null || dataList.size() > 0) {
                requestPage(index, refresh);
              }
            }
          })
          .setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(final byte[] data) {
              // Cleared before parsing so the retry below is not dropped as a duplicate.
              requesting = false;

              LogUtil.info("home_log", "read svr， receive success");
              // parseData returns null only for null data; malformed bytes give a result holding
              // whatever was parsed before the failure.
              LoadResult result = parseData(index, data);

              int ret;
              // 1000002 marks a reply that produced no result; otherwise the server's own error
              // code is used.
              ret = result == null ? 1000002 : result.retInfo.errCode;

              if (ret == 0) {
                // 上报业务监控
                long time = System.currentTimeMillis() - startTime;
                new MonitorReportTask().setModule("HomePage_RCmd").setAction("succeed").putLong(
                    "timelong", time).report();
              } else {
                useCgiFallback = true;
                // 上报业务监控
                new MonitorReportTask().setModule("HomePage_RCmd").setAction("failed").putInt(
                    "obj1", ret).report();
                // With a non-empty list a failed reply is not shown: the method returns and the
                // same page is retried through the CGI snapshot. With an empty list it falls
                // through, and the error reaches handleResultData.
                if (dataList == null || dataList.size() > 0) {
                  requestPage(index, refresh);
                  return;
                }
              }
              // 解析失败
              if (result == null) {
                // An empty result still produces a UI callback and, for page 0, the no-anchor
                // notice.
                result = new LoadResult();
              }
              //反馈给界面
              result.retInfo.index = index;
              // Only the first page shows the no-anchor notice; an empty later page simply adds
              // nothing.
              if ((result.items.size() == 0) && (index <= 0)) {
                // UI显示无主播
                result.items.add(new RcmdNothingData(false,
                    AppRuntime.getContext().getString(R.string.recommend_list_no_anchor)));
              }
              // Paging state is stored before the items are merged, so fetchInitialData sees the
              // new values.
              NewRcmdDataMgr.this.endFlag = result.retInfo.isEnd;
              NewRcmdDataMgr.this.nextIndex = result.retInfo.nextIndex;
              handleResultData(result.retInfo, result.items);

              // 缓存到StoreMgr
              ThreadCenter.postBackgroundTask(new Runnable() {
                @Override
                public void run() {
                  // The raw reply bytes are cached on a background thread, replacing the previous
                  // cache after every successful page, later pages included.
                  StoreMgr.put("litercmddatamgr.data.localcache", data);
                }
              });
            }
          })
          .setOnError(new OnCsError() {
            @Override
            public void onError(int code, String msg) {
              // Same fallback and retry rule as the timeout path, with error code -2 instead of
              // -1.
              useCgiFallback = true;
              requesting = false;
              // 上报业务监控
              new MonitorReportTask().setModule("HomePage_RCmd").setAction("failed").putInt("obj1",
                  1000001).report();
              new RTReportTask()
                  .setModuleId(20736)
                  .setActionId(100)
                  .setReportId(2231170)
                  .addKeyValue("desc", "refresh recommend list failed")
                  .send();
              // 返回出错
              RetInfo ret = new RetInfo();
              ret.errCode = -2;
              ret.errMsg = "error";

              //提示网络错误
              handleResultData(ret, null);
              if (dataList == null || dataList.size() > 0) {
                requestPage(index, refresh);
              }
            }
          }).send(req);
    } else {
      // The snapshot serves one request only; the following request returns to the command
      // channel.
      useCgiFallback = false;
      // Server time is formatted to the minute as yyyyMMddHHmm, so all requests within one minute
      // address the same snapshot.
      long time = TimeUtil.getServerTimeMillis();
      Date date = new Date(time);

      SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
      String timeFormatted = formatter.format(date);
      String indexRcmdUrl = "https://static.example/pc/misc/homepage/index_rcmd." + timeFormatted;

      CgiHelper.sendPBRequest(indexRcmdUrl, null, new CgiHelper.onCgiResponseByPB() {
        @Override
        public void onResponse(int ret, final byte[] data) {
          // Success handling matches the channel path but has no monitor reports and no retry on
          // failure.
          if (ret == 0) {
            requesting = false;

            LogUtil.info("home_log", "read svr， receive success");
            LoadResult result = parseData(index, data);

            if (result == null) {
              result = new LoadResult();
            }
            //反馈给界面
            result.retInfo.index = index;
            if ((result.items.size() == 0) && (index <= 0)) {
              result.items.add(new RcmdNothingData(false,
                  AppRuntime.getContext().getString(R.string.recommend_list_no_anchor)));
            }
            NewRcmdDataMgr.this.endFlag = result.retInfo.isEnd;
            NewRcmdDataMgr.this.nextIndex = result.retInfo.nextIndex;
            handleResultData(result.retInfo, result.items);

            // 缓存到StoreMgr
            ThreadCenter.postBackgroundTask(new Runnable() {
              @Override
              public void run() {
                StoreMgr.put("litercmddatamgr.data.localcache", data);
              }
            });
          } else {
            // A failed snapshot shows the network error without retrying; useCgiFallback is
            // already false, so the next request uses the command channel.
            requesting = false;

            // 返回出错
            RetInfo retInfo = new RetInfo();
            retInfo.errCode = -2;
            retInfo.errMsg = "error";
            handleResultData(retInfo, null);
          }
        }
      });
    }
    // Counted once for each request that got past the network and duplicate checks, whichever
    // transport was used.
    new MonitorReportTask().setModule("HomePage_RCmd").setAction("request").report();
  }

  /**
   * Builds four entries in this order: city (type 4), latitude (3), longitude (2) and refresh mode
   * (1). Missing location values are sent as empty strings.
   */
  private List<WnsHomePage.UserMsgInfo> buildUserMsgInfo(int mode) {

    WnsHomePage.UserMsgInfo ui3 = new WnsHomePage.UserMsgInfo();
    ui3.type.set(4);
    ui3.desc.set(city);

    WnsHomePage.UserMsgInfo ui1 = new WnsHomePage.UserMsgInfo();
    ui1.type.set(3);
    ui1.desc.set(latitude);

    WnsHomePage.UserMsgInfo ui2 = new WnsHomePage.UserMsgInfo();
    ui2.type.set(2);
    ui2.desc.set(longitude);

    WnsHomePage.UserMsgInfo ui = new WnsHomePage.UserMsgInfo();
    ui.type.set(1);
    ui.desc.set(String.valueOf(mode));

    List<WnsHomePage.UserMsgInfo> userMSgInfo = new ArrayList<>();
    userMSgInfo.add(ui3);
    userMSgInfo.add(ui1);
    userMSgInfo.add(ui2);
    userMSgInfo.add(ui);
    LogUtil.info("home_log", "location info: city is " + city + ", lat is " + latitude + ", lng is "
        + longitude);
    return userMSgInfo;
  }

  /**
   * 处理请求结果并通知界面刷新
   */
  private void handleResultData(final RetInfo retInfo, final List<BaseHomepageData> items) {
    // After reset, or with no listener, nothing is touched and only an error is logged;
    // onRefreshComplete is not called in that case.
    if (!isDestroyed && listener != null) {
      if (retInfo != null && retInfo.errCode != 0) {
        LogUtil.info("home_log", "更新推荐页数据出错，原因是：" + retInfo.errMsg);

        // An empty list, or one showing a placeholder, is replaced by the retry placeholder. A
        // list with real content is kept, and a toast is shown only when the network is up.
        if ((dataList.size() == 0)
            || (dataList.get(0) instanceof RcmdNothingData)) {
          dataList.clear();
          dataList.add(new RcmdNothingData(true, context.getString(
              R.string.network_failed_try_again
          )));
          listener.onDataChanged();
        } else {
          if (NetworkUtil.isNetworkAvailable()) {
            UIUtil.showToast(
                context.getString(R.string.network_failed2), false,
                0
            );
          }
        }
        ColorLogReportMgr.getInstance().report("recomend_page", "refresh_error");
      } else {
        // A success with null items changes nothing apart from the refresh-complete callback
        // below.
        if (items != null) {
          LogUtil.info("home_log", "recv item_count=" + items.size());

          // Page 0 replaces the list; any later index appends to it.
          if (retInfo.index <= 0) {
            dataList.clear();
          }

          dataList.addAll(items);
          // Positioned public rooms are handled only when some are pending; otherwise the
          // positions set by parseData stay as they are.
          if (pendingPublicRooms != null && pendingPublicRooms.size() > 0){
            // 加载后续页时，先移除列表中已有的公共房间数据，防止错乱
            if (retInfo.index > 0) {
              // Row-insert public rooms already placed in the list are taken out first, because
              // every pending room is inserted again below.
              for (int i = 0; i < dataList.size(); i++) {
                // The i-- after a removal makes the element that slides into slot i get checked
                // too.
                if (dataList.get(i).viewType == 26 && dataList.get(i) instanceof PublicRoomData
                    && ((PublicRoomData) dataList.get(i)).needRowInsert) {
                  dataList.remove(i);
                  i--;
                }
              }
            }

            // Walks pending rooms from the end, so the most recently parsed room wins its
            // position. E.g. pending positions [3, 5, 3] keep the room at index 2 for position 3
            // and the one at index 1 for 5, and drop index 0.
            Set<Integer> existKeys = new HashSet<>();
            List<PublicRoomData> needAddToDatalist = new ArrayList<>();
            // 先对需要添加的数据根据插入位置去重
            for (int i = pendingPublicRooms.size() - 1; i >= 0; i--) {
              PublicRoomData publicRoomItem = pendingPublicRooms.get(i);
              if (existKeys.contains(publicRoomItem.rowInsertPosition)) {
                LogUtil.error("home_log", "去重： " + publicRoomItem.rowInsertPosition);
              }else {
                existKeys.add(publicRoomItem.rowInsertPosition);
                needAddToDatalist.add(publicRoomItem);
              }
            }

            //按位置插入
            for (int i = needAddToDatalist.size() - 1; i >= 0; i--) {
              PublicRoomData publicRoomItem = needAddToDatalist.get(i);
              // Positions past the end become an append; e.g. rowInsertPosition 9 with 4 items
              // inserts at 4. Survivors are stored newest first, so this backward loop inserts the
              // oldest surviving room first.
              int actualPosition = (publicRoomItem.rowInsertPosition > dataList.size()) ? dataList.size() : publicRoomItem.rowInsertPosition;
              // 在插入之前过滤下，视情况而定
              if (ListUtil.isNotEmpty(publicRoomItem.roomItems)){
                // Rooms with no items are skipped here, but they stay pending and are tried again
                // after the next page.
                dataList.add(actualPosition, publicRoomItem);
              }else {
                LogUtil.error("home_log", "handleResultData TYPE == 6,but roomItems is null");
              }
            }
            //重新计算行号
            int realRow = 0;
            // Renumbers the whole list. Each viewType 1 item, each anchor inside a viewType 25 row
            // and each viewType 26 room takes the next number; other items keep theirs. E.g. [type
            // 1, type 25 with two anchors, banner, type 26] gets 0, then 1 and 2, nothing, then 3.
            for (int i = 0; i < dataList.size(); i++) {
              BaseHomepageData item = dataList.get(i);
              if (item.viewType == 1) {
                item.position = realRow;
                realRow++;
              } else if (item.viewType == 25) {
                if (item instanceof AnchorMulData) {
                  AnchorMulData mulData = (AnchorMulData)item;
                  if (ListUtil.isNotEmpty(mulData.anchors)) {
                    for (AnchorData anchorData : mulData.anchors) {
                      anchorData.position = realRow;
                      realRow++;
                    }
                  }
                }
              } else if (item.viewType == 26) {
                item.position = realRow;
                realRow++;
              }
            }
          }

          // Bumped on each successful merge, so a late online-status reply meant for the old list
          // is ignored.
          this.dataVersion.incrementAndGet();

          // Reports a topic-card view when the first item is a HotTopicData.
          onPageChanged(0);
          listener.onDataChanged();

          // onFirstLoad fires once per manager, on the first successful merge with non-null items.
          if (!hasLoaded) {
            hasLoaded = true;
            listener.onFirstLoad();
          }
        }
      }
      // Called on the error and the success path alike, so the listener learns either way that the
      // request ended.
      listener.onRefreshComplete();

      // The location prompt is offered after each handled result.
      requestLocationPermission();
    } else {
      LogUtil.error("home_log",
          "handleResultData mIsDestroy= " +
              isDestroyed + " mRefreshListener= " + listener);
    }
  }

  /**
   * The refresh parameter receives the page index from requestPage; an index of 0 or below starts
   * a fresh list.
   */
  private LoadResult parseData(int refresh, byte[] data) {
    if (data == null) {
      return null;
    }
    LogUtil.error("home_log", "parse data");
    // A fresh list resets the dedupe keys, the running anchor position and the pending public
    // rooms.
    if (refresh <= 0) {
      seenKeys.clear();
      offset = 0;
      pendingPublicRooms.clear();
      LogUtil.error("home_log", "clear state");
    }

    BaseLiteDataMgr.LoadResult ret;
    AnchorData anchorData;
    // 尚未填满的双列主播行
    AnchorMulData pendingAnchorMul;
    int itemCount = 0;

    ret = new BaseLiteDataMgr.LoadResult();
    try {
      {
        try {
          WnsHomePage.RecommendPageRsp rsp = new WnsHomePage.RecommendPageRsp();
          rsp.mergeFrom(data);

          // Stored for the next request's last_update field, even when the reply's error code is
          // non-zero.
          StoreMgr.put("litercmddatamgr.data.lastupdate", rsp.uint32_new_timestamp.get());

          WnsHomePage.RetInfo retInfo = rsp.retInfo.get();

          ret.retInfo.errCode = retInfo.err_code.get();
          ret.retInfo.errMsg = retInfo.err_info.get();
          ret.retInfo.isEnd = rsp.uint32_endFlag.get() == 1;
          ret.retInfo.nextIndex = rsp.uint32_next_index.get();
          ret.retInfo.colMode = rsp.rcmd_col_mode.get();
          // Updates the static mode at once, so the divider check below already sees this reply's
          // value.
          rcmdColMode = ret.retInfo.colMode;

          // Only on later pages may an anchor top up a partly filled last row that is already in
          // dataList.
          boolean lastRowNeedInsertMatch = (refresh > 0);
          pendingAnchorMul = null;

          for (WnsHomePage.RecommendItem item : rsp.rpt_msg_rcmd.get()) {
            //去重
            if (seenKeys.contains(item.string_key.get())) {
              LogUtil.error("home_log", "去重： " + item.string_key.get());
              continue;
            } else {
              seenKeys.add(item.string_key.get());
            }

            switch (item.uint32_type.get()) {
              case 0: {
                itemCount++;

                WnsHomePage.RcmdAnchor singleAnchor = item.msg_anchor.get();

                // 过滤自己
                String anchorId = singleAnchor.string_id.get();
                // The id must parse as a long. A non-numeric id throws, the outer catch swallows
                // it and the items parsed so far are returned. The current user's own entry is
                // left out.
                if (Account.getUid() == Long.valueOf(anchorId).longValue()) {
                  LogUtil.verbose("mainpage_log", "主页过滤自己");
                  break;
                }
                anchorData = parseAnchor(singleAnchor);
                anchorData.uniqueKey = item.string_key.get();
                // offset keeps counting across pages, so positions continue where the previous
                // page stopped.
                anchorData.position = offset++;
                ret.items.add(anchorData);
                break;
              }
              // Type 1 items are recorded as seen but produce no entry.
              case 1:
                break;
              case 3: //banner
                // A banner item without banner content adds nothing.
                if (item.msg_banner.has()) {
                  BannerData bannerData = new BannerData();
                  bannerData.uniqueKey = item.string_key.get();
                  bannerData.viewType = 5;
                  WnsHomePage.Banner protoBanner = item.msg_banner.get();
                  for (WnsHomePage.BannerItem protoItem : protoBanner.rpt_banner_item.get()) {
                    BannerData.Item newItem = new BannerData.Item();
                    newItem.imageDesc = protoItem.string_image_desc.get();
                    newItem.imageTitle = protoItem.string_image_title.get();
                    newItem.imageUrl = protoItem.string_image_url.get();
                    LogUtil.info("home_log", "bannerimg_url", newItem.imageUrl);
                    newItem.jumpUrl = protoItem.string_jump_url.get();
                    bannerData.items.add(newItem);
                    // A view report is sent for each banner image while parsing, before anything
                    // is displayed.
                    new ReportTask().setModule("banner")
                    .setAction("view")
                    .putString("obj1", newItem.jumpUrl)
                    .report();
                    LogUtil.verbose("home_log", "img_url " + (newItem.imageUrl != null ? newItem.imageUrl : "null"));
                    LogUtil.verbose("home_log", "jump_url " + (newItem.jumpUrl != null ? newItem.jumpUrl : "null"));
                  }
                  ret.items.add(bannerData);
                }
                break;
              case 4: { //话题推荐
                WnsHomePage.RcmdTopicOrVideoList list = item.msg_topicorvideo.get();
                //直接显示热门话题
                if (list.topic_list.size() > 1) {
                  HotTopicData dini = new HotTopicData();
                  dini.uniqueKey = item.string_key.get();
                  dini.moreUrl = list.more_url.get();
                  dini.setTopicList(list.topic_list.get());
                  ret.items.add(dini);

                  // The spacer after the card is left out in column mode 2.
                  if (rcmdColMode != 2) {
                    DiscoveryDividerData divider = new DiscoveryDividerData();
                    divider.dividerType = 3;
                    divider.height = 5;
                    ret.items.add(divider);
                  }
                }
                break;
              }
              case 5: {
                itemCount++;

                WnsHomePage.RcmdAnchor gondolaAnchor = item.msg_anchor.get();

                // 过滤自己
                String strRelateId = gondolaAnchor.string_id.get();
                // Same parse rule as the single anchor: a non-numeric id ends parsing through the
                // outer catch.
                long relateId = Long.valueOf(strRelateId);
                if (Account.getUid() == relateId) {
                  LogUtil.verbose("mainpage_log", "主页过滤自己");
                  break;
                }
                anchorData = parseAnchor(gondolaAnchor);
                anchorData.uniqueKey = item.string_key.get();
                anchorData.position = offset++;

                // Example: page 0 ended with a row holding one anchor. On page 1 the first type 5
                // anchor goes into that row in dataList, and once the row reports isFull the flag
                // turns off and later anchors start new rows.
                if (lastRowNeedInsertMatch) {
                  // 在需要补匹配的情况 若最后一行匹配系列存在 其实只能在第二页才起作用
                  boolean insertedIntoLastRow = false;
                  // Only the last AnchorMulData in dataList is considered; the loop stops there
                  // whether or not it had room.
                  for (int i = dataList.size() - 1; i >= 0; i--) {
                    BaseHomepageData itemData = dataList.get(i);
                    if (itemData instanceof AnchorMulData) {
                      final AnchorMulData lastMulData = (AnchorMulData) itemData;
                      if (!lastMulData.isFull()) {
                        // 匹配最后一行
                        lastMulData.addAnchor(anchorData);
                        insertedIntoLastRow = true;
                      }
                      lastRowNeedInsertMatch = !lastMulData.isFull();
                      break;
                    }
                  }
                  // An anchor placed into the existing row is not also added to ret.items.
                  if (insertedIntoLastRow) {
                    break;
                  }
                }

                // 每行两个主播
                if (pendingAnchorMul == null) {
                  // 新建一行
                  pendingAnchorMul = new AnchorMulData();
                }
                pendingAnchorMul.addAnchor(anchorData);

                // A row enters the result only when full; a partial row is added after the loop.
                if (pendingAnchorMul.isFull()) {
                  // 主播系列填满 可以添加进入列表
                  ret.items.add(pendingAnchorMul);
                  pendingAnchorMul = null;
                }
                break;
              }
              case 6: {
                WnsHomePage.PublicRoom publicRoom = item.public_room.get();
                if (publicRoom != null) {
                  PublicRoomData publicRoomData = parsePublicRoom(publicRoom, item.row_insert_position.get());
                  publicRoomData.uniqueKey = item.string_key.get();
                  publicRoomData.viewType = 26;
                  publicRoomData.needRowInsert = item.need_row_insert.get();
                  publicRoomData.rowInsertPosition = item.row_insert_position.get();
                  // Positioned rooms do not go into ret.items; handleResultData inserts them into
                  // dataList by rowInsertPosition.
                  if (publicRoomData.needRowInsert) { //待排序
                    // 先缓存，收到数据后再按位置插入
                    pendingPublicRooms.add(publicRoomData);
                  } else {
                    // 过滤一下
                    if (ListUtil.isNotEmpty(publicRoomData.roomItems)){
                      // Unpositioned rooms take the next running position, the same as anchors.
                      publicRoomData.position = offset++;
                      ret.items.add(publicRoomData);
                    }else {
                      LogUtil.error("home_log", "parseData TYPE == 6,but roomItems is null");
                    }
                  }
                }
                break;
              }
              default:
                break;
            }
          }
          //如果最后没有填满 但是仍然有填充的框架显示也是没问题的
          if (pendingAnchorMul != null) {
            // The trailing partial row is still shown, and the next page may top it up through
            // lastRowNeedInsertMatch.
            LogUtil.error("home_log", "add not fill item");
            ret.items.add(pendingAnchorMul);
          }
          LogUtil.debug("home_log", "第" + refresh + "开始拉取:" + rsp.rpt_msg_rcmd.get().size() +
              "个数据;"
              + ret.items.size() + "行");
        } catch (InvalidProtocolBufferMicroException e) {
          // On a parse error the result keeps whatever was filled in before the failure, and the
          // partial row is not appended.
          ThrowableExtension.printStackTrace(e);
        }
      }
    } catch (Throwable ignored) {
    }
    // Never null here: failures inside the loop are swallowed and ret is returned as built so far.
    return ret;
  }

  /**
   * Copies the anchor fields into a new AnchorData and, as a side effect, registers the microphone
   * flag under the anchor's uid in RoomContext.
   */
  @NonNull
  private AnchorData parseAnchor(WnsHomePage.RcmdAnchor gondolaAnchor) {
    AnchorData anchorData = new AnchorData();
    anchorData.headImgUrl = gondolaAnchor.string_head_img_url.get();
    anchorData.roomImgUrl = gondolaAnchor.string_room_img_url.get();
    anchorData.name = gondolaAnchor.string_name.get();
    anchorData.watchCount = gondolaAnchor.uint32_watch_count.get();
    anchorData.location = gondolaAnchor.string_location.get();
    anchorData.id = gondolaAnchor.string_id.get();

    anchorData.tinyId = gondolaAnchor.imsdk_tiny_id.get();
    anchorData.rtmpUrl = gondolaAnchor.rtmp_url.get();
    anchorData.allowPlay = gondolaAnchor.allow_play.get() == 1;

    // An empty location is replaced by a fixed display text.
    if (anchorData.location.isEmpty()) {
      anchorData.location = "猜猜看";
    }
    anchorData.microphoneFlag = gondolaAnchor.microphone_flag.get();
    anchorData.iconUrl = gondolaAnchor.icon_url.get();
    RoomContext.putRoomType(anchorData.getUid(), anchorData.microphoneFlag);
    anchorData.richTitleElements = gondolaAnchor.rich_title.elements.get();
    anchorData.awardPendantUrl = gondolaAnchor.award_pendant_url.get();

    // Only a "speed" prop is kept; other prop types are ignored.
    if (gondolaAnchor.propInfo.has()) {
      for (String string : gondolaAnchor.propInfo.prop_type.get()) {
        if (string.equals("speed")) {
          PropInfo prop = new PropInfo();
          prop.type = string;
          anchorData.propInfo = prop;
        }
      }
    }

    if (gondolaAnchor.extra_info.has()) {
      ilive_user_basic_info.UserExtraInfo extraInfo = gondolaAnchor.extra_info.get();
      // Medals are set only when the list is present and non-empty; otherwise AnchorData keeps its
      // default.
      if (extraInfo.medal_info_list.has() && extraInfo.medal_info_list.get() != null
          && extraInfo.medal_info_list.size() > 0) {
        anchorData.setMedalInfoList(extraInfo.medal_info_list.get());
      }
    }

    anchorData.tagColor = gondolaAnchor.user_tag.color.get();
    try {
      // change_color is parsed as hex, e.g. "ff8800" gives 16746496; a malformed string is logged
      // and leaves tagChangeColor unchanged.
      if (!TextUtils.isEmpty(gondolaAnchor.user_tag.change_color.get())) {
        anchorData.tagChangeColor = Integer.parseInt(gondolaAnchor.user_tag.change_color.get(), 16);
      }
    } catch (NumberFormatException e) {
      LogUtil.printStackTrace(e);
    }
    anchorData.tagPicUrl = gondolaAnchor.user_tag.pic_url.get();
    anchorData.tagWording = gondolaAnchor.user_tag.wording.get();
    anchorData.jumpUrl = gondolaAnchor.string_jump_url.get();
    anchorData.tagType = gondolaAnchor.user_tag.type.get();
    anchorData.advertisingSign = gondolaAnchor.advertising_sign.get();
    return anchorData;
  }

  /**
   * 解析公共热门房间内容，最多保留5个房间，超出时在末尾追加一个"更多"项。
   *
   * @param room 推荐页公共热门房间content
   * @param insertIndex 在列表中的插入位置
   * @return 处理后的PublicRoomData
   */
  private PublicRoomData parsePublicRoom(WnsHomePage.PublicRoom room, int insertIndex) {
    // Each item records insertIndex, the row position of its block.
    PublicRoomData publicRoomData = new PublicRoomData();
    publicRoomData.roomItems = new ArrayList<>();
    for (WnsHomePage.PublicRoomItem item : room.roomItems.get()) {
      PublicRoomItemData anchor = new PublicRoomItemData();
      anchor.roomImgUrl = item.room_img_url.get();
      anchor.watchCount = item.watch_count.get();
      anchor.roomName = item.room_name.get();
      anchor.roomDesc = item.room_desc.get();
      anchor.jumpUrl = item.jump_url.get();
      anchor.roomNameUrl = item.room_namem_url.get();
      anchor.rtmpUrl = item.rtmp_url.get();
      anchor.rtmpAllowPlay = item.rtmp_allow_play.get() == 1;
      anchor.roomId = item.room_id.get();
      anchor.anchorUid = item.anchor_uid.get();
      anchor.insertPosition = insertIndex;
      anchor.itemType = 0;
      publicRoomData.roomItems.add(anchor);
    }
    // E.g. 7 rooms become the first 5 plus a "more" item with itemType 1, 6 entries in all; lists
    // of 5 or fewer are kept as they are, with no "more" item.
    if (publicRoomData.roomItems.size() > 5){
      publicRoomData.roomItems = publicRoomData.roomItems.subList(0, 5);

      PublicRoomItemData morePublicRoomItemData = new PublicRoomItemData();
      morePublicRoomItemData.itemType = 1;
      morePublicRoomItemData.readMoreUrl = room.readMoreUrl.get();
      morePublicRoomItemData.readMoreIconUrl = room.readMoreIconUrl.get();
      morePublicRoomItemData.insertPosition = insertIndex;
      publicRoomData.roomItems.add(morePublicRoomItemData);
    }
    return publicRoomData;
  }

  /**
   * Bounds-checked, so an empty list or an out-of-range pos reports nothing.
   */
  @Override
  public void onPageChanged(int pos) {
    if (pos < dataList.size() && pos >= 0
        && dataList.get(pos) instanceof HotTopicData) {
      new ReportTask().setModule("topic_card").setAction("view").report();
    }
  }
  /**
   * Returns the mode from the last reply parsed by any instance, or 0 before any.
   */
  public static int getRcmdColMode() {
    return rcmdColMode;
  }

  /**
   * 查询主播在线状态的回包处理
   */
  private OnCsRecv onlineStatusReceiver = new OnCsRecv() {
    @Override
    public void onRecv(final byte[] data) {
      // Dropped after reset, when the list version has moved on since snapshotVersion, or when
      // there is no listener.
      if (isDestroyed || snapshotVersion != dataVersion.get() ||
          listener == null) {
        return;
      }

      int ret = -1;
      Protocol_0x3300_AnchorOnline.GetOnlineAnchorRsp rsp = new Protocol_0x3300_AnchorOnline
          .GetOnlineAnchorRsp();
      try {
        rsp.mergeFrom(data);

        ret = rsp.result.get();
        if (ret == 0) {
          int anchorCount = rsp.anchorList.size();
          Set<Long> uidSet = new HashSet(anchorCount);
          for (int i = 0; i < anchorCount; i++) {
            // Only the low 32 bits of each uin are kept before matching against anchor uids.
            uidSet.add(rsp.anchorList.get(i).uin.get() & 0x00FFFFFFFFL);
          }
          // Only top-level AnchorData entries are checked; each gets isLiving true exactly when
          // its uid is in the set.
          for (BaseHomepageData bao : dataList) {
            if (bao instanceof AnchorData) {
              ((AnchorData) bao).isLiving = uidSet.contains(((AnchorData) bao).getUid());
            }
          }

          // The UI is refreshed only for result 0; any other result, or a parse error, is just
          // logged.
          listener.onDataChanged();
        }
      } catch (InvalidProtocolBufferMicroException e) {
        LogUtil.printStackTrace(e);
      }
      LogUtil.info("home_log", "onReceived queryLivingStatus result:" + ret);
    }
  };
}
