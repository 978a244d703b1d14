/*
 * Shows the summary screen after a live room ends. A caller packs room, anchor and mode extras
 * into an Intent through one of the static startActivity overloads. onCreate reads them back,
 * starts a blurred background load and asks LiveOverManager for the harvest data and follow state.
 * Results arrive later through infoListener, which fills the counts, duration, anchor name and
 * recommended lives, and through subscribeListener, which restyles the follow button. A progress
 * dialog covers the wait between initViews and the first harvest response, and the back button
 * acts according to whether storyId or fromKandian was supplied.
 */
package com.tencent.now.app.over.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.component.core.event.EventCenter;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.QTXProgressDialog;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.mainpage.logic.HomeRefreshMgr;
import com.tencent.now.app.mainpage.widget.homepage.RefreshRcmdHomePageEvent;
import com.tencent.now.app.misc.AudioLiveBgMgr;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.AntiSkinEngine;
import com.tencent.now.app.over.data.RelatedLiveInfo;
import com.tencent.now.app.over.logic.LiveOverManager;
import com.tencent.now.app.start.location.TLocationManager;
import com.tencent.now.app.userinfomation.logic.SuperviseUtil;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.logic.StoryRoomService;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.pb.ProtocalLiveHarvest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with StoryRoomService in initServices, so answers to requestNextRoom come back to
 * onNextRoom or onFailed here.
 */
public class LiveOverActivity extends AppActivity
    implements View.OnClickListener, StoryRoomService.RoomListResultListener {
  private FrameLayout container;
  private Button backButton;
  private Button subscribeButton;
  private TextView watchCountView;
  private TextView durationView;
  private TextView anchorNameView;
  private ColorfulAvatarView headView;
  private LiveOverRelatedView relatedView;

  /**
   * Read from the intent, then replaced by the uid in the harvest response, so head clicks and the
   * private-live report use the server value once it has arrived.
   */
  private long anchorUin;
  private long mainRoomId;
  private String logoUrl = null;
  private String superviseErrMsg;

  private LiveOverManager liveOverManager;
  private String topicName = null;
  private String storyId = null;
  private String secretKey = null;
  private StoryRoomService storyRoomService;

  /**
   * Set only by the third startActivity overload; when true, back just finishes and onDestroy
   * opens an external VIEW intent.
   */
  private boolean fromKandian = false;

  private QTXProgressDialog progressDialog;

  /**
   * Caches in memory and on disk and decodes as RGB_565, two bytes per pixel instead of four; the
   * same default drawable covers an empty URI, loading and failure, and the image fades in over
   * 200 ms.
   */
  public static final DisplayImageOptions mBkgImgOptions =
      new DisplayImageOptions.Builder().cacheInMemory(true)
          .cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .showImageForEmptyUri(R.drawable.room_default_bkg_2)
          .showImageOnLoading(R.drawable.room_default_bkg_2)
          .showImageOnFail(R.drawable.room_default_bkg_2)
          .displayer(new FadeInBitmapDisplayer(200))
          .build();

  /**
   * Puts secret_key only when it is non-empty, so onCreate otherwise reads null; with a null
   * roomContext no room or anchor extras are added and onCreate falls back to 0 for both ids.
   */
  public static void startActivity(
      Activity srcAct, RoomContext roomContext, String superviseErrMsg,
      String secretKey) {
    Intent i = new Intent();
    if (roomContext != null) {
      i.putExtra("anchor_uin", roomContext.getAnchorId());
      i.putExtra("anchor_name", roomContext.getAnchorInfo() != null
          ? roomContext.getAnchorInfo().nickname : "");
      i.putExtra("main_room_id", roomContext.getMainRoomId());
      i.putExtra("logo_url", UrlConfig.getRoomLogoUrl(roomContext.getMainRoomId(), 640,
          roomContext.getRoomTimeStamp2()));
    }
    i.putExtra("supervise_errmsg", superviseErrMsg);
    if (!TextUtils.isEmpty(secretKey)) {
      i.putExtra("secret_key", secretKey);
    }
    i.setClass(srcAct, LiveOverActivity.class);
    srcAct.startActivity(i);
  }

  /**
   * Story variant: topic_name and story_id are put even when null, and a non-empty story_id makes
   * the back button request the next room instead of opening the main page.
   */
  public static void startActivity(Activity srcAct, RoomContext roomContext,
      String superviseErrMsg, String topicName, String storyId) {
    Intent i = new Intent();
    if (roomContext != null) {
      i.putExtra("anchor_uin", roomContext.getAnchorId());
      i.putExtra("anchor_name", roomContext.getAnchorInfo() != null
          ? roomContext.getAnchorInfo().nickname : "");
      i.putExtra("main_room_id", roomContext.getMainRoomId());
      i.putExtra("logo_url", UrlConfig.getRoomLogoUrl(roomContext.getMainRoomId(), 640,
          roomContext.getRoomTimeStamp2()));
    }
    i.putExtra("supervise_errmsg", superviseErrMsg);
    i.putExtra("topic_name", topicName);
    i.putExtra("story_id", storyId);
    i.setClass(srcAct, LiveOverActivity.class);
    srcAct.startActivity(i);
  }

  /**
   * Same extras as the first overload plus from_kandian, which changes what back and onDestroy do.
   */
  public static void startActivity(
      Activity srcAct, RoomContext roomContext, String superviseErrMsg,
      String secretKey, boolean fromKandian) {
    Intent i = new Intent();
    if (roomContext != null) {
      i.putExtra("anchor_uin", roomContext.getAnchorId());
      i.putExtra("anchor_name", roomContext.getAnchorInfo() != null
          ? roomContext.getAnchorInfo().nickname : "");
      i.putExtra("main_room_id", roomContext.getMainRoomId());
      i.putExtra("logo_url", UrlConfig.getRoomLogoUrl(roomContext.getMainRoomId(), 640,
          roomContext.getRoomTimeStamp2()));
    }
    i.putExtra("supervise_errmsg", superviseErrMsg);
    if (!TextUtils.isEmpty(secretKey)) {
      i.putExtra("secret_key", secretKey);
    }
    i.putExtra("from_kandian", fromKandian);
    i.setClass(srcAct, LiveOverActivity.class);
    srcAct.startActivity(i);
  }

  /**
   * Order matters: container must be looked up before initContainerListener registers on it, and
   * backButton is assigned here because both adjustPaddings and initViews use it.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_live_over);

    Intent startIntent = getIntent();
    // Missing extras read as 0, null or false; a 0 mainRoomId is still passed on to the harvest
    // queries.
    if (startIntent != null) {
      mainRoomId = startIntent.getLongExtra("main_room_id", 0);
      anchorUin = startIntent.getLongExtra("anchor_uin", 0);
      superviseErrMsg = startIntent.getStringExtra("supervise_errmsg");
      topicName = startIntent.getStringExtra("topic_name");
      secretKey = startIntent.getStringExtra("secret_key");
      storyId = startIntent.getStringExtra("story_id");
      logoUrl = startIntent.getStringExtra("logo_url");
      fromKandian = startIntent.getBooleanExtra("from_kandian", false);

      // 图片虚化
      final ImageView bgImg = (ImageView) findViewById(R.id.container_bkg);
      // The blur callback holds only a weak reference, so the pending load and blur don't keep the
      // ImageView, and through it the activity, reachable; if it has been collected, the blurred
      // bitmap is dropped.
      final WeakReference<ImageView> bgRef = new WeakReference<>(bgImg);
      ImageLoader.getInstance().displayImage(logoUrl, bgImg, mBkgImgOptions, new SimpleImageLoadingListener() {
        @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
          AudioLiveBgMgr.fastBlur(loadedImage, new AudioLiveBgMgr.FastBlurListener() {
            @Override public void onBlurFinished(Bitmap blurImg) {
              // 设置到背景图
              if (bgRef != null && bgRef.get() != null) {
                bgRef.get().setImageBitmap(blurImg);
              }
            }
          });
        }
      });
    }

    container = (FrameLayout) findViewById(R.id.container);
    backButton = (Button) findViewById(R.id.back_btn);
    initContainerListener();

    initServices();
    initViews();

    EventCenter.post(new RefreshRcmdHomePageEvent());
  }

  private void initViews() {
    // Opened before the views are bound; infoListener cancels it when the harvest response
    // arrives.
    showProgress(true);
    watchCountView = (TextView) findViewById(R.id.watch_count_view);
    durationView = (TextView) findViewById(R.id.live_duration_view);
    anchorNameView = (TextView) findViewById(R.id.anchor_name);
    relatedView = (LiveOverRelatedView) findViewById(R.id.related_liver);
    headView = (ColorfulAvatarView) findViewById(R.id.head_view);
    headView.setOnClickListener(this);
    backButton.setOnClickListener(this);
    // Matches the branches in onClick: no storyId means back goes to the main page, otherwise back
    // moves on to the next story room.
    if (TextUtils.isEmpty(storyId)) {
      backButton.setText(R.string.live_back_main);
    } else {
      backButton.setText(R.string.live_over_back_btn);
    }
    subscribeButton = (Button) findViewById(R.id.subscribe);
    subscribeButton.setOnClickListener(this);
  }

  private void initContainerListener() {
    // Runs on the first layout pass, when the container's real height is known.
    container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        int measuredHeight = container.getMeasuredHeight();
        if (measuredHeight > 0) {
          int screenHeight = DeviceManager.getActivityContentViewHeight(LiveOverActivity.this);
          if ((screenHeight - measuredHeight) < 10) {
            // 布局全屏了
          }

          // Passes false, which selects the second set of base sizes in adjustPaddings.
          adjustPaddings(measuredHeight, false);
        }
        // Removed after the first callback so paddings are scaled only once; if the height was
        // still 0 then, no adjustment happens at all.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  private void adjustPaddings(int containerHeight, boolean haveStatusBar) {
    int margin12, margin25, margin10, margin20, margin15;
    // Scales spacing to the space actually available: a container 647dp tall gives rate 1, and one
    // 323.5dp tall gives 0.5.
    float rate = (float) containerHeight / DeviceManager.dip2px(this, 647);

    // Each spacing is a base dp value times rate, truncated to int; the branches differ only in
    // base values, and the back button height stays a fixed 40dp whatever the rate.
    if (haveStatusBar) {
      margin12 = (int) (DeviceManager.dip2px(this, 30) * rate);
      margin25 = (int) (DeviceManager.dip2px(this, 40) * rate);
      margin10 = (int) (DeviceManager.dip2px(this, 10) * rate);
      margin20 = (int) (DeviceManager.dip2px(this, 20) * rate);
      margin15 = (int) (DeviceManager.dip2px(this, 12) * rate);
      int margin50 = (int) (DeviceManager.dip2px(this, 30) * rate);
      int margin18 = (int) (DeviceManager.dip2px(this, 18) * rate);

      findViewById(R.id.title_view).setPadding(0, margin25, 0, margin18);
      findViewById(R.id.anchor_name).setPadding(0, margin10, 0, margin10);
      findViewById(R.id.info_layout).setPadding(0, margin20, 0, 0);
      findViewById(R.id.related_title).setPadding(0, 0, 0, margin15);
      LinearLayout.LayoutParams lp =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              DeviceManager.dip2px(this,40));
      lp.setMargins(margin12, margin12, margin12, margin50);
      backButton.setLayoutParams(lp);
    } else {
      margin12 = (int) (DeviceManager.dip2px(this, 30) * rate);
      // With rate 0.5 the title gets a top padding worth 25dp, and the back button gets side
      // margins worth 15dp.
      margin25 = (int) (DeviceManager.dip2px(this, 50) * rate);
      margin10 = (int) (DeviceManager.dip2px(this, 12) * rate);
      margin20 = (int) (DeviceManager.dip2px(this, 24) * rate);
      margin15 = (int) (DeviceManager.dip2px(this, 15) * rate);
      int margin50 = (int) (DeviceManager.dip2px(this, 35) * rate);
      int margin18 = (int) (DeviceManager.dip2px(this, 20) * rate);

      findViewById(R.id.title_view).setPadding(0, margin25, 0, margin18);
      findViewById(R.id.anchor_name).setPadding(0, margin10, 0, margin10);
      findViewById(R.id.info_layout).setPadding(0, margin20, 0, 0);
      findViewById(R.id.related_title).setPadding(0, 0, 0, margin15);
      LinearLayout.LayoutParams lp =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              DeviceManager.dip2px(this,40));
      lp.setMargins(margin12, margin12, margin12, margin50);
      backButton.setLayoutParams(lp);
    }
  }

  private void initServices() {
    storyRoomService = new StoryRoomService();
    storyRoomService.setRoomListResultListener(this);

    liveOverManager = new LiveOverManager(this);
    liveOverManager.setLiveOverInfoListener(infoListener);
    liveOverManager.setSubscribeStateListener(subscribeListener);

    TLocationManager locationManager = AppRuntime.getComponent(
        TLocationManager.class);
    // Sends coordinates only when both are present; otherwise it falls back to the query without
    // location.
    if (locationManager != null
        && locationManager.latitude != null
        && locationManager.longitude != null) {
      liveOverManager.requestLiveHarvest(mainRoomId, false, locationManager.latitude,
          locationManager.longitude);
    } else {
      liveOverManager.queryLiveHarvest(mainRoomId, false);
    }
    // Uses the anchorUin from the intent, because the harvest response that may replace it has not
    // arrived yet.
    liveOverManager.queryFollowStatus(anchorUin);

    // Paired with restoreSkinEngine in onDestroy, which is guarded by the same plugin-mode check.
    if (BasicUtils.isPluginMode()) {
      AntiSkinEngine.disableSkinEngine(getApplicationContext());
    }

    // Plugin mode reports under its own module with the launcher channel as source; standalone
    // mode uses the fixed show_end module.
    if (BasicUtils.isPluginMode()) {
      new ReportTask().setModule(BasicUtils.getReportModule())
          .setAction("show_end_view")
          .putInt("obj1",
              1)
          .putLong("anchor", anchorUin)
          .putLong("roomid",
              mainRoomId)
          .putString("source",
              LauncherUtil.channelName)
          .report();
    } else {
      new ReportTask().setModule("show_end")
          .setAction("view")
          .putInt("obj1",1)
          .putLong("anchor", anchorUin)
          .putLong("roomid", mainRoomId)
          .report();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Cleared after showing, so later resumes don't repeat the message.
    if (!TextUtils.isEmpty(superviseErrMsg)) {
      SuperviseUtil.showSuperviseMessage(this, superviseErrMsg);
      superviseErrMsg = null;
    }

    // Called on every resume, not only the first.
    HomeRefreshMgr.getInstance().notifyLiveEnded();
  }

  @Override protected void onDestroy() {
    if (BasicUtils.isPluginMode()) {
      AntiSkinEngine.restoreSkinEngine();
    }

    // Runs before super.onDestroy, so the external screen opens whichever way the activity
    // finished.
    if (fromKandian) {
      Intent intent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("mqqapi://readinjoy/open?src_type=internal&version="
              + 1 + "&target=" + 1));
      // Needed because the intent is started from the application context, not from an activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      AppRuntime.getContext().startActivity(intent);
    }

    // 图片虚化
    AudioLiveBgMgr.release();
    super.onDestroy();
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.subscribe) {
      if (liveOverManager != null) {
        // The new state comes back asynchronously through subscribeListener.
        liveOverManager.toggleFollow();
      }
    } else if (v.getId() == R.id.back_btn) {
      // Only finishes here; onDestroy then opens the external screen.
      if (fromKandian) {
        finish();
      } else if (TextUtils.isEmpty(storyId)) {
        finish();
        // finish is called before the start, so this screen leaves the back stack while the main
        // page opens on top.
        startActivity(new Intent(this, LiveMainActivity.class));
        new ReportTask().setModule("show_end").setAction("user_click").putInt("obj1", 3).report();
      } else {
        // The outcome is delivered to onNextRoom or onFailed of this activity.
        storyRoomService.requestNextRoom(mainRoomId, 2, topicName);
      }
    } else if (v.getId() == R.id.head_view) {
      // anchorUin may already have been replaced by the uid from the harvest response.
      BaseUserCenterActivity.show(this, anchorUin);
      new ReportTask().setModule("show_end").setAction("user_click").putInt("obj1", 0).report();
    }
  }

  @Override public void onNextRoom(long nextRoomId) {
  }

  @Override public void onFailed(String errorMsg) {
  }

  /**
   * Splits seconds into fields: 3725 gives 01:02:05, and 125 gives 00:02:05 through the zero-hour
   * branch.
   */
  private void showDuration(int duration) {
    int hour = duration / 3600;
    int min = (duration % 3600) / 60;
    int second = duration % 60;
    if (hour == 0) {
      durationView.setText(String.format("00:%02d:%02d", min, second));
    } else {
      durationView.setText(String.format("%02d:%02d:%02d", hour, min, second));
    }
  }

  private void showRelatedLives(List<ProtocalLiveHarvest.RecmdLive> recmdLives) {
    List<RelatedLiveInfo> infos = new ArrayList<>();
    // Copies only count, cover, jump URL and anchor type from each protobuf entry.
    for (ProtocalLiveHarvest.RecmdLive live : recmdLives) {
      RelatedLiveInfo info = new RelatedLiveInfo();
      info.viewerCount = live.user_num.get();
      info.coverUrl = live.room_pic.get();
      info.jumpUrl = live.jump_url.get();
      info.reportValue = live.anchor_type.get();
      infos.add(info);
    }
    relatedView.setVisibility(View.VISIBLE);
    relatedView.setData(infos);
  }

  /**
   * A field initializer, so it already exists when initServices hands it to LiveOverManager.
   */
  LiveOverManager.LiveOverInfoListener infoListener = new LiveOverManager.LiveOverInfoListener() {
    @Override public void onLiveOverInfo(ProtocalLiveHarvest.iLive_Harvest_Rsp iLiveHarvestRsp) {
      // Dismissed before the checks, so the dialog closes even for a null response or a finishing
      // activity.
      showProgress(false);
      if (isFinishing() || iLiveHarvestRsp == null) {
        return;
      }

      anchorUin = iLiveHarvestRsp.uid.get();
      headView.setData(iLiveHarvestRsp.logo_full_url.get());
      watchCountView.setText(BasicUtils.formatCount(iLiveHarvestRsp.total_people.get()));
      showDuration(iLiveHarvestRsp.total_time.get());
      anchorNameView.setText(iLiveHarvestRsp.nick_name.get().toString());
      // Lists of one or two entries pass this check, but LiveOverRelatedView.setData adds nothing
      // for fewer than three.
      if (iLiveHarvestRsp.recmd_live.has()
          && iLiveHarvestRsp.recmd_live.get().size() > 0) {
        showRelatedLives(iLiveHarvestRsp.recmd_live.get());
      } else {
        findViewById(R.id.related_title).setVisibility(View.GONE);
      }

      // Only private lives, started with a secret key, send this report, with total_time as text.
      if (!TextUtils.isEmpty(secretKey)) {
        new ReportTask().setModule("private_live_quit_user")
            .setAction("state")
            .putLong("obj1",
                anchorUin)
            .putString("obj2", String.valueOf(iLiveHarvestRsp.total_time.get()))
            .report();
      }
    }
  };

  LiveOverManager.SubscribeStateListener subscribeListener =
      new LiveOverManager.SubscribeStateListener() {
        @Override public void onSubscribeStateChanged(boolean followed) {
          // Both state changes swap the label and the background together.
          if (followed) {
            subscribeButton.setText("已关注");
            subscribeButton.setBackgroundResource(R.drawable.live_room_button_bg);
          } else {
            subscribeButton.setText("关注");
            subscribeButton.setBackgroundResource(R.drawable.live_room_btn_green_bg);
          }
        }
      };

  /**
   * Passing false only cancels a dialog that was shown earlier; with none shown it does nothing.
   */
  private void showProgress(boolean show) {
    if (show) {
      progressDialog = QTXProgressDialog.showProgressDialog(this, "", 10);
    } else if (progressDialog != null) {
      progressDialog.cancel();
    }
  }
}
