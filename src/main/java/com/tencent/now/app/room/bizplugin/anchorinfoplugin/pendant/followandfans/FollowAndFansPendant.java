/*
 * Shows a follow button or a fans-group button for the room's anchor inside a clipping pendant,
 * and runs the follow, join and renew flows behind those buttons. bind or setAnchorUin starts a
 * follow-status query through the anchor service. Its QueryAnchorSubscriberEvent reply starts a
 * fans-group query, and the fans-group callback replays the last subscribe event before choosing
 * which button to reveal. Buttons appear and disappear by animating this view's layout width
 * between 0 and animWidth, while a two-phase slide swaps the follow button for the fans button
 * through a success image. Flags such as subscribed, hasFans, fansMember and fansExpire are shared
 * by all these callbacks, and release, run on detach, drops every subscription and pending task.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.followandfans;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.NotificationsUtils;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscriClickEvent;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.hy.module.room.QueryAnchorSubscriberEvent;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.ilive_activity_business.ilive_fans_group_business;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.inter.IPendant;
import com.tencent.now.app.room.helper.SubscribeReportUtil;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.app.videoroom.FansGroupDialog;
import com.tencent.now.app.videoroom.guide.follow.GuideFollowController;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.videoroom.logic.FansGroupEvent;
import com.tencent.now.app.videoroom.logic.OpenFansGroupDialogEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.CustomClipLayout;
import com.tencent.now.app.videoroom.widget.LandscapeFansGroupDialog;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.framework.eventcenter.OnEvent;
import com.tencent.now.framework.permission.PermissionHelper;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.room.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FollowAndFansPendant extends CustomClipLayout implements ThreadCenter.HandlerKeyable, IPendant {
  /**
   * Target width for the expand and collapse animations. It is computed from the same 58 value as
   * the children's width, so a fully expanded pendant fits exactly one button.
   */
  private int animWidth;
  private TextView followBtn;
  private ImageView successImage;
  private TextView fansGroupBtn;
  private IPendant.OnPendantVisibileChange visibilityListener;
  private FragmentActivity activity;

  private View parentContainer;
  private View pendantView;

  private RoomContext roomContext;

  private FansGroupController fansGroupController;
  private GuideFollowController guideController;

  /**
   * Zero means no anchor is bound yet. bind does nothing once this is non-zero, while setAnchorUin
   * overwrites it at any time.
   */
  private long anchorUin = 0;
  private boolean selfLive;
  /**
   * Set by a tap on the follow button so that the AnchorSubscribeEvent caused by that tap is
   * consumed without playing a second animation.
   */
  private boolean followClicked = false;
  /**
   * Stays -1 until a successful follow query for the current anchor sets it to 0. The fans-button
   * conditions require 0.
   */
  private int subscribeState = -1;//订阅主播
  /**
   * Stays -1 until the fans-group callback sets it to 0. querySubscriberListener only picks a
   * fans-button branch once this is 0.
   */
  private int fansState = -1;//粉丝团查询状态
  private boolean hasFans = false;//是否开了粉丝团
  private boolean fansMember = false;//是否是粉丝团成员
  private boolean subscribed = false;//是否已经订阅了主播
  /**
   * Starts true and is reset to true by setAnchorUin. Until the fans-group reply arrives,
   * showFansWebView2 therefore takes the renewal branch for non-members.
   */
  private boolean fansExpire = true;//粉丝团是否到期
  private boolean fansFlag = false;
  /**
   * Group name from the fans-group query. It becomes the fans button's text only for non-expired
   * members, or in the user's own room when a group exists.
   */
  private String fansGroupText;
  private boolean showInLandscape;//是否在全屏

  /**
   * Last AnchorSubscribeEvent received. queryFansGroupListener replays it through handleSubscribe,
   * and it may still be null at that point.
   */
  public AnchorSubscribeEvent anchorSubscribeEvent;

  public FollowAndFansPendant(@NonNull Context context) {
    this(context, null);
  }

  public FollowAndFansPendant(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Builds the child views at construction time, so the buttons exist before bind or any event can
   * reach them.
   */
  public FollowAndFansPendant(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * This view is both the region invalidated after width animations and the anchor view for the
   * follow guide popup.
   */
  public void setParentContainer(View parentContainer) {
    this.parentContainer = parentContainer;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Detaching from the window always tears down subscriptions and posted tasks. A pendant
    // reattached later is not re-bound here.
    release();
  }

  /**
   * Creates the follow button, the success image and the fans button. All three share one 58-by-26
   * layout params object with the pendant itself.
   */
  private void initViews() {
    followBtn = new CommonPendantView(getContext());
    followBtn.setText("+ 关注");
    followBtn.setBackgroundResource(R.drawable.live_subscribe_btn_bg);
    followBtn.setOnClickListener(followClickListener);
    fansGroupBtn = new CommonPendantView(getContext());
    fansGroupBtn.setBackgroundResource(R.drawable.live_fans_group_btn_bg);
    fansGroupBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        showFansWebView2();
      }
    });
    animWidth = com.tencent.misc.utils.DeviceManager.dip2px(getContext(), 58);
    successImage = new ImageView(getContext());
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(com.tencent.misc.utils.DeviceManager.dip2px(getContext(), 58),
        com.tencent.misc.utils.DeviceManager.dip2px(getContext(), 26));
    successImage.setLayoutParams(params);
    // The success image stays GONE except during animateSwitchToFans.
    successImage.setVisibility(GONE);
    successImage.setImageResource(R.drawable.modify_suc_img);
    successImage.setBackgroundResource(R.drawable.live_subscribe_btn_bg);

    setLayoutParams(params);
    // The pendant stays hidden until an expand animation's start callback makes it VISIBLE.
    setVisibility(GONE);

    setId(R.id.follow_and_fans);
    addView(followBtn, params);
    addView(successImage, params);
    addView(fansGroupBtn, params);
  }

  /**
   * Binds the pendant to a room once: any later call returns immediately because anchorUin is
   * already non-zero. Room type 6001 removes the fans button from the layout, and room type 8001
   * skips the push receiver.
   */
  @Override public void bind(View view, FragmentActivity fragmentActivity, RoomContext roomContext,
      boolean selfLive, boolean showInLandscape) {
    if (0 != anchorUin) {
      return;
    }
    pendantView = view;
    this.activity = fragmentActivity;
    this.roomContext = roomContext;
    anchorUin = roomContext.getAnchorId();
    this.selfLive = selfLive;
    this.showInLandscape = showInLandscape;

    if (!selfLive) {
      // In the user's own room the fans button gets no text here. It receives the group name later
      // from the fans-group callback.
      fansGroupBtn.setText("+粉丝团");
    }
    if (this.roomContext.roomType == 9001) {
      followBtn.setBackgroundResource(R.drawable.live_subscribe_btn_bg_offcial);
    }
    // Room types 8001 and 6001 hide the fans button. For 6001 it is also removed from the layout
    // further down.
    if (roomContext.roomType == 8001 || this.roomContext.roomType == 6001) {
      fansGroupBtn.setVisibility(View.GONE);
    }
    // Own-room and missing-context cases skip the follow query and the subscribe listener but
    // still register the listeners below.
    if (selfLive || this.roomContext == null || this.roomContext.roomContextNew == null) {

    } else {
      // Room type 9001 shows the follow button with a different background but never queries
      // follow status here.
      if (this.roomContext.roomType != 9001) {
        queryFollowStatus();
      }

      AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
      // Without the anchor service this returns before any of the listeners below are registered,
      // so click, fans, balance, dialog and push events are all ignored.
      if (anchorService == null) {
        return;
      }
      NotificationCenter.getInstance().subscribe(AnchorSubscribeEvent.class, anchorSubscribeListener);
    }
    NotificationCenter.getInstance().subscribe(AnchorSubscriClickEvent.class, subscribeClickListener);
    NotificationCenter.getInstance().subscribe(FansGroupEvent.class, fansGroupEventListener);
    // Cross-process join notice. If its anchorUin matches, the follow button is hidden, the fans
    // button is expanded, and the user is marked as a non-expired member showing the stored group
    // name.
    AppRuntime.getComponent(MultiProcessEvent.class).register("joinNewFansGroupEvent", new OnEvent() {
      @Override
      public void onEvent(String event, Bundle bundle) {
        if ("joinNewFansGroupEvent".equals(event) && bundle.getLong("anchorUin")
            == anchorUin) {
          if (fansGroupBtn != null) {
            followBtn.setVisibility(GONE);
            fansGroupBtn.setVisibility(VISIBLE);
            animateExpand(fansGroupBtn, animWidth, false);
            fansExpire = false;//非到期状态
            fansMember = true;
            fansGroupBtn.setText(fansGroupText);
          }
        }
      }
    });
    NotificationCenter.getInstance().subscribe(TBalanceEvent.class, balanceListener);
    NotificationCenter.getInstance().subscribe(OpenFansGroupDialogEvent.class, openDialogListener);
    // Release removes the push receiver unconditionally, including for room type 8001 where it was
    // never added.
    if (roomContext.roomType != 8001) {
      Component.getChannel(true).addPushReceiver(pushReceiver);
    }
    if (this.roomContext.roomType == 6001) {
      removeView(fansGroupBtn);
    }
  }

  /**
   * Switches to another anchor. It resets the query flags and hides both buttons, but keeps
   * followClicked, fansGroupText and anchorSubscribeEvent. It stops for a non-positive uin or the
   * user's own uin. Otherwise it uses preloaded results when they belong to this anchor and both
   * succeeded, and in every other case it schedules a follow query after a random delay. The
   * replay path needs roomContext from an earlier bind.
   */
  public void setAnchorUin(long uin, long delayBound) {
    LogUtil.debug("FollowAndFansContainer", "setAnchorUin:" + uin);
    this.anchorUin = uin;
    subscribeState = -1;//订阅主播
    fansState = -1;//粉丝团查询状态
    hasFans = false;//是否开了粉丝团
    fansMember = false;//是否是粉丝团成员
    subscribed = false;//是否已经订阅了主播
    fansExpire = true;//粉丝团是否到期
    fansGroupBtn.setVisibility(GONE);
    followBtn.setVisibility(GONE);
    if (uin <= 0 || uin == AppRuntime.getAccount().getUin()) {
      return;
    }
    AnchorFollowAndFansInfo anchorInfo =
        AppRuntime.getComponent(PreLoadFollowAndFansManager.class).getAnchorInfo();
    if (anchorInfo.anchorUin == uin) {
      if (anchorInfo.followResult == 0 && anchorInfo.fansResult == 0) {
        LogUtil.error("FollowAndFansContainer",
            "FollowAndFansPendant----setAnchorUin----Already load follow and fans");
        // Feeds the preloaded follow result through the same listener a live query would use. For
        // most room types that listener also issues a fresh fans-group query before the preloaded
        // fans result is applied.
        final QueryAnchorSubscriberEvent event = new QueryAnchorSubscriberEvent();
        event.result = 0;
        event.anchorUid = anchorInfo.anchorUin;
        event.isFan = anchorInfo.isFan;
        querySubscriberListener.onEvent(event);
        queryFansGroupListener.onQueryFansGroup(anchorInfo.hasFans, anchorInfo.fansMemberState,
            anchorInfo.fansExpireState, anchorInfo.fansGroupName);
      } else {
        // Random delay in whole seconds below delayBound. For example, a delayBound of 5 and a
        // random value of 0.63 gives 3.15, which truncates to 3 and becomes 3000 ms. The task is
        // keyed on this view, so release cancels it.
        long delay = (long) (Math.random() * delayBound);
        LogUtil.error("FollowAndFansContainer",
            "FollowAndFansPendant-----setAnchorUin--not result-delay = " + delay
                + " query follow and fans");
        ThreadCenter.postDelayedUITask(this, new Runnable() {
          @Override
          public void run() {
            queryFollowStatus();
          }
        }, delay * 1000);
      }
    } else {
      long delay = (long) (Math.random() * delayBound);
      LogUtil.error("FollowAndFansContainer",
          "FollowAndFansPendant-----setAnchorUin---delay = " + delay + " query follow and fans");
      ThreadCenter.postDelayedUITask(this, new Runnable() {
        @Override
        public void run() {
          queryFollowStatus();
        }
      }, delay * 1000);
    }
  }

  /**
   * Undoes everything bind and the queries set up: clears delayed tasks, including the pending
   * second phase of animateSwitchToFans, and detaches listeners, the guide popup, notification
   * subscriptions, the push receiver and the cross-process handler. After this, taps on the follow
   * button do nothing.
   */
  @Override public void release() {
    ThreadCenter.clear(this);
    if (followBtn != null) {
      followBtn.setOnClickListener(null);
    }
    if (fansGroupController != null && queryFansGroupListener != null) {
      fansGroupController.setQueryFansGroupListener(null);
    }
    if (guideController != null) {
      guideController.release();
      guideController = null;
    }
    NotificationCenter.getInstance().unsubscribe(QueryAnchorSubscriberEvent.class, querySubscriberListener);
    NotificationCenter.getInstance().unsubscribe(AnchorSubscribeEvent.class, anchorSubscribeListener);
    NotificationCenter.getInstance().unsubscribe(AnchorSubscriClickEvent.class, subscribeClickListener);
    NotificationCenter.getInstance().unsubscribe(FansGroupEvent.class, fansGroupEventListener);
    NotificationCenter.getInstance().unsubscribe(TBalanceEvent.class, balanceListener);
    NotificationCenter.getInstance().unsubscribe(OpenFansGroupDialogEvent.class, openDialogListener);
    Component.getChannel(true).removePushReceiver(pushReceiver);
    AppRuntime.getComponent(MultiProcessEvent.class).unregister("joinNewFansGroupEvent");
  }

  @Override public View getView() {
    return this;
  }

  public int getLevel() {
    return 0;
  }

  @Override public void setVisibilityListener(IPendant.OnPendantVisibileChange listener) {
    visibilityListener = listener;
  }

  /**
   * Android also calls this when an ancestor's visibility changes, so the listener may receive a
   * changedView other than this pendant.
   */
  @Override protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChange(changedView, visibility);
    }
  }

  /**
   * Follow tap handler. It is blocked with a warning when phone certification forbids the action,
   * and it needs the anchor service and a bound anchor. The button is animated away before the
   * server replies, and followClicked makes the resulting subscribe event skip its own animation.
   */
  private View.OnClickListener followClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      LogUtil.error("FollowAndFansContainer", " follow mFollowClicker");
      if (RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
        RuntimeCenter.getComponent(PhoneCertificationMgr.class).showAlertWarning(activity,
            PhoneCertificationText.followAlertWarning, 0);
        return;
      }

      AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
      if (anchorService == null
          || anchorUin == 0) {
        return;
      }
      // Only a visible follow button triggers a subscribe. A performClick from
      // subscribeClickListener while the button is hidden still dismisses the guide and may start
      // the download below.
      if (followBtn != null && followBtn.getVisibility() == View.VISIBLE) {
        LogUtil.info("FollowAndFansContainer", "mIsFansMember= " + fansMember);
        followClicked = true;
        // If the anchor has a fans group the user hasn't joined, the follow button is swapped for
        // the fans button. Otherwise the pendant simply collapses.
        if (hasFans && !fansMember) {
          animateSwitchToFans();
          new ReportTask().setModule("fans_group")
              .setAction("button_show")
              .putLong("obj1", anchorUin)
              .report();
        } else {
          animateCollapse(followBtn, animWidth);
        }

        // Scene 6 is sent when the button's context is in landscape, and scene 3 in portrait or
        // when no context is available.
        int scene =
            (null != followBtn && null != followBtn.getContext() && !DeviceManager.isScreenPortrait(
                followBtn.getContext())) ? 6 : 3;

        Bundle subType = SubscribeReportUtil.buildSubscribeBundle(anchorUin, roomContext);
        anchorService.subscribeAnchor(anchorUin, scene, subType);

        if (AppRuntime.getActivityMgr().getTopActivity() != null) {
          // A notification status of 0 makes the code offer the notification-permission dialog on
          // the top activity after a follow.
          if (NotificationsUtils.getNotificationStatus(AppRuntime.getActivityMgr().getTopActivity()) == 0) {
            PermissionHelper.showNotificationPermissionDialog(AppRuntime.getActivityMgr().getTopActivity());
          }
        }
      }
      // This runs even when the follow button was hidden, so any click closes the guide popup.
      if (!AppConfig.isPluginMode() && guideController != null) {
        //用户点击了关注，就不要在提示关注了
        guideController.dismissPopup();
      }

      if (BasicUtils.isForeground() && AppConfig.getClientType() == 406 && AppConfig.isDownloadEnabled()) {
        //点击关注时，老用户下载游戏
        ApkDownloadMgr.getInstance()
            .startDownload(getContext(), roomContext.getMainRoomId(), roomContext.getSubRoomId(), anchorUin);
      }
    }
  };

  /**
   * Mirrors the subscribed flag into roomContext.isMuted and keeps the event for later replay
   * before handling it.
   */
  protected Subscriber<AnchorSubscribeEvent> anchorSubscribeListener =
      new Subscriber<AnchorSubscribeEvent>() {
        @Override public void onEvent(AnchorSubscribeEvent result) {
          anchorSubscribeEvent = result;
          if (anchorSubscribeEvent != null) {
            roomContext.isMuted = anchorSubscribeEvent.subscribed;
          }
          handleSubscribe(result);
          LogUtil.error("FollowAndFansContainer", " mAnchorSubscribe ");
        }
      };

  /**
   * Acts only on successful events for the current anchor, plus result -40075, for which it shows
   * a dialog about the daily follow limit. Unsubscribe events (subscribed false) change nothing.
   * For a subscribe that didn't come from this pendant's tap, and while the fans button is hidden,
   * it swaps to the fans button or collapses the follow button.
   */
  private void handleSubscribe(AnchorSubscribeEvent result) {
    LogUtil.error("FollowAndFansContainer", " onSubscriHandle");
    if (result == null || followBtn == null) {
      return;
    }
    if (result.result == 0 && anchorUin == result.anchorUid) {
      if (result.subscribed) {
        if (fansGroupBtn == null) {
          return;
        }
        subscribed = true;
        // Consumes the flag set by the follow tap, because that tap already played its animation.
        if (followClicked) {
          followClicked = false;
        } else if (fansGroupBtn.getVisibility() != VISIBLE) {
          if ((hasFans && fansMember && !fansExpire) || selfLive && hasFans) {
            fansGroupBtn.setText(fansGroupText);
          }

          // For example, when viewing another anchor with subscribeState 0 and hasFans true: a
          // non-member switches to fans, a member with fansExpire false switches, and a member
          // with fansExpire true only collapses the follow button.
          if ((selfLive && hasFans) || (
              subscribeState == 0 && hasFans && (!fansMember || (fansMember && !fansExpire)))) {
            animateSwitchToFans();//关注到粉丝团的过渡动画
            new ReportTask().setModule("fans_group")
                .setAction("button_show")
                .putLong("obj1", anchorUin)
                .report();
          } else {
            if (followBtn.getVisibility() == VISIBLE) {
              //关注，隐藏关注
              animateCollapse(followBtn, animWidth);
            }
          }
        }
      }
    } else if (result.result == -40075) {
      // The limit dialog is shown only when an activity is bound and the app is in the foreground.
      // The optimistically hidden follow button is not restored here.
      if (activity == null) {
        return;
      }
      if (BasicUtils.isForeground()) {
        NowDialogUtil.createDialog(getContext(), null,
            "你已达到了每日关注上限（20位），明天再来关注主播吧！", "我知道了", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
              }
            }).show();
      }
    }
  }

  /**
   * Lets other components trigger the full follow tap path, including its visibility check and
   * certification gate.
   */
  protected Subscriber<AnchorSubscriClickEvent> subscribeClickListener =
      new Subscriber<AnchorSubscriClickEvent>() {
        @Override public void onEvent(AnchorSubscriClickEvent result) {
          if (followBtn != null) {
            LogUtil.error("FollowAndFansContainer", "follow  mAnchorSubscribeClick ");
            followBtn.performClick();
          }
        }
      };
  /**
   * Reacts only to join events for the current anchor, and only while the fans button is already
   * visible. It replays the expand animation and marks the user as a non-expired member.
   */
  private Subscriber<FansGroupEvent> fansGroupEventListener = new Subscriber<FansGroupEvent>() {
    @Override
    public void onEvent(FansGroupEvent result) {
      if (result == null || fansGroupBtn == null) {
        return;
      }
      LogUtil.info("FollowAndFansContainer", "FansGroupEvent event= " + result.joined);
      // 设置粉丝团按钮时必须检查的条件
      if (result.anchorUin == anchorUin) {
        if (result.joined) {
          if (fansGroupBtn.getVisibility() != VISIBLE) {
            return;
          }
          if (fansGroupBtn != null) {
            fansGroupBtn.setVisibility(View.VISIBLE);
            animateExpand(fansGroupBtn, animWidth, false);//增加粉丝团
            fansExpire = false;//非到期状态
            fansMember = true;
            fansGroupBtn.setText(fansGroupText);
          }
        }
      }
    }
  };

  /**
   * Reply to queryFollowStatus. It stays subscribed after a successful send until release, so
   * later replies for the same anchor also land here. A non-fan gets the follow button with the
   * guide popup. A fan gets the fans button, a collapse or nothing, depending on the fans-group
   * flags known so far.
   */
  protected Subscriber<QueryAnchorSubscriberEvent> querySubscriberListener = new Subscriber<QueryAnchorSubscriberEvent>() {
    @Override
    public void onEvent(QueryAnchorSubscriberEvent event) {
      if (event != null) {
        roomContext.isMuted = event.isFan;
      }
      if (event != null) {
        if (followBtn == null) {
          return;
        }
        LogUtil.info("FollowAndFansContainer",
                "event.result = " + event.result + " event.uin= " + event.anchorUid + ";mIsShowinLandscape=" + showInLandscape);
        if (event.result == 0 && anchorUin == event.anchorUid) {
          subscribeState = 0;
          // Expanding only from GONE avoids replaying the grow animation when the follow button is
          // already showing.
          if (!event.isFan) {//未关注
            subscribed = false;
            if (followBtn.getVisibility() == View.GONE) {
              //未关注，显示关注
              LogUtil.info("FollowAndFansContainer", "showAnimator followBtn");
              animateExpand(followBtn, animWidth, true);
            }
          } else {//已关注
            subscribed = true;
            LogUtil.info("FollowAndFansContainer",
                "mFansState= " + fansState + " mHasFans= " + hasFans + " mIsFansMember= "
                    + fansMember);
            if (!AppConfig.isPluginMode()) {
              // If the fans-group reply hasn't arrived yet, fansState is still -1 and none of the
              // fans branches match; queryFansGroupListener then shows the fans button itself.
              if (fansState == 0 && hasFans && !fansMember) {
                followBtn.setVisibility(View.GONE);
                animateExpand(fansGroupBtn, animWidth, false);
              } else if (followBtn.getVisibility() == View.VISIBLE) {
                LogUtil.info("FollowAndFansContainer", "hideAnimator mFansBtn");
                animateCollapse(followBtn, animWidth);
              } else if (fansState == 0 && hasFans && fansMember) {//已经是粉丝团
                followBtn.setVisibility(View.GONE);
                fansGroupBtn.setText(fansGroupText);
                animateExpand(fansGroupBtn, animWidth, false);
              }
            }
            if (AppRuntime.getActivityMgr().getTopActivity() != null) {
              if (NotificationsUtils.getNotificationStatus(AppRuntime.getActivityMgr().getTopActivity()) == 0) {
                PermissionHelper.showNotificationPermissionDialog(AppRuntime.getActivityMgr().getTopActivity());
              }
            }
          }
        }
        // Runs for every non-null event, even a failed one or one for another anchor. Room types
        // 6001 and 8001 never query the fans group.
        if (roomContext.roomType != 6001
                && roomContext.roomType != 8001) {
          queryFansGroup();
        }
      }
    }
  };

  /**
   * Fans-group reply. A state of 1 means member and an expire value of 1 means expired. It replays
   * the stored subscribe event and then, if the user follows, or in the user's own room, shows the
   * fans button unless the user is an expired member.
   */
  private FansGroupController.QueryFansGroupListener queryFansGroupListener = new FansGroupController.QueryFansGroupListener() {
    @Override
    public void onQueryFansGroup(boolean hasFans, int mFansState,int fansExpire, String name) {
      FollowAndFansPendant.this.hasFans = hasFans;
      FollowAndFansPendant.this.fansMember = mFansState == 1;
      FollowAndFansPendant.this.fansExpire = fansExpire == 1;
      fansGroupText = name;
      FollowAndFansPendant.this.fansState = 0;
      LogUtil.error("FollowAndFansContainer",
              "mIsSelfLive= " + selfLive + " mSubsribeState= " + subscribeState + " mHasFans= "
                      + FollowAndFansPendant.this.hasFans + " mIsFansMember= "
                      + FollowAndFansPendant.this.fansMember + ", mIsFansExpire is "
                      + FollowAndFansPendant.this.fansExpire);
      // Replaying here lets a subscribe event that arrived before the fans data be judged again
      // with the fans flags now set. A null stored event returns immediately.
      handleSubscribe(anchorSubscribeEvent);

      if (fansGroupBtn == null) {
        return;//此时activity 可能已经销毁
      }
      if ((hasFans && fansMember && !FollowAndFansPendant.this.fansExpire) || (selfLive && hasFans)) {//判断是否为自己的粉丝团成员
        fansGroupBtn.setText(name);
      }

      // The subscribed requirement means a fans button is never shown before the follow query
      // confirms a follow. For example, with hasFans true and mFansState 0 it shows; with
      // mFansState 1 and fansExpire 1 it does not.
      if ((selfLive && hasFans) || (subscribeState == 0 && subscribed &&
          hasFans && (!fansMember || (fansMember && !FollowAndFansPendant.this.fansExpire)))) {//判断是否被关注
        followBtn.setVisibility(GONE);
        animateExpand(fansGroupBtn, animWidth, false);//增加粉丝团
        new ReportTask().setModule("fans_group")
            .setAction("button_show")
            .putLong("obj1", anchorUin)
            .report();
      }
    }
  };

  /**
   * Builds a new controller on each call; release only detaches the listener from the most recent
   * one.
   */
  private void queryFansGroup() {
    fansGroupController = new FansGroupController();
    fansGroupController.setQueryFansGroupListener(queryFansGroupListener);
    fansGroupController.queryFansGroup(roomContext, anchorUin);
  }

  /**
   * Subscribes before sending so that a fast reply cannot be missed, and unsubscribes again when
   * the send reports failure. It does nothing without the service or a bound anchor.
   */
  protected void queryFollowStatus() {
    AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
    if (anchorService == null || anchorUin == 0) {
      LogUtil.error("FollowAndFansContainer", " queryFollowStatus fail");
      return;
    }

    NotificationCenter.getInstance().subscribe(QueryAnchorSubscriberEvent.class, querySubscriberListener);
    boolean qry = anchorService.queryFansNumber(anchorUin, 0);
    LogUtil.error("FollowAndFansContainer", " ret" + qry);

    if (!qry) {
      NotificationCenter.getInstance().unsubscribe(QueryAnchorSubscriberEvent.class, querySubscriberListener);
    }
  }

  /**
   * 按钮增加动画
   */
  private void animateExpand(final View clipView, final int width, final boolean showguide) {
    ValueAnimator va = ValueAnimator.ofInt(0, width)
        .setDuration(300);
    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        if (FollowAndFansPendant.this != null) {
          ViewGroup.LayoutParams layoutParams = getLayoutParams();
          if (layoutParams != null) {
            layoutParams.width = value;
            setLayoutParams(layoutParams);
          }
        }
      }
    });
    va.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        if (parentContainer != null && getParent() != null) {
          getParent().invalidateChild(parentContainer,
              new Rect(0, 0, parentContainer.getWidth(), parentContainer.getHeight()));
        }
        playPopAnimation(clipView);

        if (showguide) {
          if (null != activity) {
            // Room type 2001 uses its own guide text, and every other room type that reaches here
            // uses the default live text.
            int resId;
            if (roomContext.roomType == 8001
                || roomContext.roomType == 9001) {
              return;
            } else if (roomContext.roomType == 2001) {
              resId = R.string.kroom_guide_follow;
            } else {
              resId = R.string.live_guide_follow;
            }
            String str = activity.getString(resId);
            guideController = new GuideFollowController(anchorUin, activity, parentContainer, str);
            if (roomContext == null || roomContext.roomType != 8001) {
              guideController.checkNeedPopup();
            }
          }
        }
      }

      // The pendant itself becomes visible at the start, so the growing width is seen while the
      // target button is still hidden.
      @Override public void onAnimationStart(Animator animation) {
        setVisibility(View.VISIBLE);
        if (clipView != null) {
          clipView.setVisibility(View.INVISIBLE);
        }
      }
    });

    va.setInterpolator(new LinearInterpolator());
    va.start();
  }

  /**
   * Scales pendantView, the view passed to bind, through 0.5, 1.25, 0.92, 1.1, 0.98 and 1.0 over
   * 800 ms for a bounce that settles at normal size. fansBtn is made visible when it starts.
   * Before bind, pendantView is null and the button stays INVISIBLE.
   */
  private void playPopAnimation(final View fansBtn) {
    //弹出的动画
    if (pendantView != null) {
      ObjectAnimator anim = ObjectAnimator.ofFloat(pendantView, "scaleY", 0.5f, 1.25f, 0.92f, 1.1f,
          0.98f, 1.0f);
      ObjectAnimator ofX = ObjectAnimator.ofFloat(pendantView, "scaleX", 0.5f, 1.25f, 0.92f, 1.1f,
          0.98f, 1.0f);

      AnimatorSet annies = new AnimatorSet();
      annies.playTogether(anim, ofX);
      annies.setDuration(800);
      annies.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
          if (fansBtn != null) {
            fansBtn.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
      });
      annies.start();
    }
  }

  /**
   * 过渡动画
   */
  private void animateSwitchToFans() {
    if (followBtn == null || successImage == null || fansGroupBtn == null) {
      return;
    }
    // A slide distance equal to the children's 26 height moves each button fully into or out of
    // the visible area.
    int imageHeight = com.tencent.misc.utils.DeviceManager.dip2px(AppRuntime.getContext(), 26);

    ObjectAnimator follwoOut =
        ObjectAnimator.ofFloat(followBtn, "translationY", 0, -imageHeight);
    ObjectAnimator imageOutImageIn =
        ObjectAnimator.ofFloat(successImage, "translationY", imageHeight, 0);
    ObjectAnimator imageOutFansIn =
        ObjectAnimator.ofFloat(successImage, "translationY", 0, -imageHeight);
    ObjectAnimator fansIn =
        ObjectAnimator.ofFloat(fansGroupBtn, "translationY", imageHeight, 0);

    follwoOut.setDuration(300);
    imageOutImageIn.setDuration(300);
    imageOutFansIn.setDuration(300);
    fansIn.setDuration(300);

    final AnimatorSet followAnimatorSet = new AnimatorSet();
    followAnimatorSet.playTogether(imageOutImageIn, follwoOut);

    final AnimatorSet fansAnimatorSet = new AnimatorSet();
    fansAnimatorSet.playTogether(fansIn, imageOutFansIn);

    followAnimatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        if (successImage != null) {
          successImage.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // Resetting translationY lets a later animateExpand on the follow button show it in place
        // instead of shifted upward.
        if (followBtn != null) {
          followBtn.setVisibility(View.GONE);
          followBtn.setTranslationY(0);
        }
        ThreadCenter.postDelayedUITask(FollowAndFansPendant.this, new Runnable() {
          @Override
          public void run() {
            if (fansAnimatorSet != null) {
              fansAnimatorSet.start();
            }
          }
        }, 800);
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });

    fansAnimatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        if (fansGroupBtn != null) {
          fansGroupBtn.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        if (successImage != null) {
          successImage.setVisibility(View.GONE);
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });

    followAnimatorSet.start();
  }

  /**
   * 按钮隐藏动画
   */
  public void animateCollapse(final View clipView, final int width) {
    ValueAnimator va = ValueAnimator.ofInt(width, 0)
        .setDuration(300);
    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
          layoutParams.width = value;
          setLayoutParams(layoutParams);
        }
        if (parentContainer != null && getParent() != null) {
          getParent().invalidateChild(parentContainer,
              new Rect(0, 0, parentContainer.getWidth(), parentContainer.getHeight()));
        }
      }
    });
    va.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        if (clipView != null) {
          clipView.setVisibility(View.GONE);
        }
        if (parentContainer != null && getParent() != null) {
          getParent().invalidateChild(parentContainer,
              new Rect(0, 0, parentContainer.getWidth(), parentContainer.getHeight()));
        }
      }

      @Override public void onAnimationStart(Animator animation) {
        if (clipView != null) {
          clipView.setVisibility(View.INVISIBLE);
        }
      }
    });
    va.setInterpolator(new LinearInterpolator());
    va.start();
  }

  /**
   * Expands to the fans button only when the follow button is GONE, so a push never replaces a
   * visible follow button.
   */
  public void showFansButton() {
    if (followBtn != null && followBtn.getVisibility() == View.GONE) {
      animateExpand(fansGroupBtn, animWidth, false);//增加粉丝团
    }
  }

  /**
   * Fans button handler. It reports member status (1 or 2) and whether this is the user's own room
   * (1 or 2). The anchor opens their own group page. A member, or anyone whose fansExpire is still
   * true, opens the renewal page. Everyone else gets the join dialog, and a balance query follows
   * except in room type 8001.
   */
  private void  showFansWebView2(){
    Log.i("FollowAndFansContainer", "showFansWebView() called");
    if(roomContext != null && activity != null){
      final boolean isSelf = roomContext.isAnchor();
      int follow = (fansMember())?1:2;

      int expire = isSelf ? 1: 2;
      new ReportTask().setModule("fans_group")
              .setAction("button_click")
              .putInt("obj1", follow)
              .putInt("obj2", expire)
              .report();

      if(isSelf){
        // Room type 2001 uses the getFansGroupUrlFrom variant, which takes two extra arguments.
        if (roomContext.roomType == 2001 ) {
          StartWebViewHelper.startWebActivity(activity, FansGroupController.getFansGroupUrlFrom(
                  activity, true, 0, 0, null, 1));
        } else {
          StartWebViewHelper.startWebActivity(activity, FansGroupController.getFansGroupUrl(activity, true, 0, 0));
        }
      }else{
        if (getFansExpire() || fansMember()) {
          // 已是粉丝或粉丝团已过期，跳入续费页面
          if(roomContext.roomType == 2001 ) {
            StartWebViewHelper.startWebActivity(activity, FansGroupController.getFansGroupUrlFrom(
                    activity, false, anchorUin, 3, null, 1));
          }else {
            StartWebViewHelper.startWebActivity(activity, FansGroupController.getFansGroupUrl(
                    activity, false, anchorUin, 3));
          }
        }else {
          FansGroupDialog fansGroupDialog = null;
          if (com.tencent.misc.utils.DeviceManager.isScreenPortrait(activity)) {
            // The join URL is the resource string followed by the anchor uin and iHorizontal 0 in
            // portrait or 1 in landscape. Room type 2001 also appends from_kge=1.
            String url = activity.getString(R.string.room_user_open_fans) + anchorUin + "&iHorizontal=" + 0;
            if(roomContext.roomType == 2001 ) {
              url = url + "&from_kge=1";
            }
            fansGroupDialog = FansGroupDialog.newInstance(url);
          } else {
            String url = activity.getString(R.string.room_user_open_fans) + anchorUin + "&iHorizontal=" + 1;
            if(roomContext.roomType == 2001 ) {
              url = url + "&from_kge=1";
            }
            fansGroupDialog = LandscapeFansGroupDialog.newInstance2(url);
          }
          fansGroupDialog.setRoomContext(roomContext);
          // The tag lets balanceListener find this dialog when the balance reply arrives.
          fansGroupDialog.show(activity.getFragmentManager(), "FansGroupDialog");
          if (roomContext.roomType != 8001) {
            BalanceHelper.queryBalance(AppRuntime.getAccount().getOriginalQq(), AppRuntime.getAccount().getUid());//一起获取余额
          }
        }}
    }
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface FANS_STATUS {

  }

  /**
   * 是否是粉丝团成员
   */
  public boolean fansMember() {
    return fansMember;
  }

  /**
   * Stays true until a fans-group reply says otherwise.
   */
  public boolean getFansExpire(){
    return fansExpire;
  }

  public View getFansView() {
    return fansGroupBtn;
  }



  /**
   * Receives pushes for command 67, except in room type 8001 where bind never registers it.
   */
  private Channel.PushReceiver pushReceiver =
      new Channel.PushReceiver(67, new Channel.OnPush() {
        @Override public void onPush(int rspCmdId, byte[] body, Bundle extra) {
          LogUtil.info("FollowAndFansContainer", "mACTPushReceiver onPush cmd = %s", rspCmdId);
          handleFansGroupPush(body);
        }
      });

  /**
   * Reads a header (an app id, a skipped int, a skipped short and a skipped string), then a length
   * and that many bytes of GroupInfo, decoded with mergeFrom. A length of 0 leaves GroupInfo
   * empty. Any read or decode error is caught and logged. showFansButton runs for every push that
   * parses, whatever its contents.
   */
  private void handleFansGroupPush(byte[] body) {
    if (body != null) {
      try {
        // 1.获取业务包pack
        InBuffer inBuffer = new InBuffer(body);
        int appId = (int) inBuffer.readUnsignedInt();
        inBuffer.readUnsignedInt();
        inBuffer.readUnsignedShort();
        inBuffer.readString();
        int bodyLen = inBuffer.readUnsignedShort();
        ilive_fans_group_business.GroupInfo push = new ilive_fans_group_business.GroupInfo();
        if (bodyLen > 0) {
          byte[] data = new byte[bodyLen];
          inBuffer.readBytes(data);
          push.mergeFrom(data);
        }
        LogUtil.error("FollowAndFansContainer", " name=" + push.group_name.get());
        showFansButton();
      } catch (Exception e) {
        LogUtil.error("FollowAndFansContainer", " e= " + e.toString());
        LogUtil.printStackTrace(e);
      }
    }
  }

  /**
   * On success, passes the coin count to the open FansGroupDialog found by its tag. Any non-zero
   * result shows a failure toast, even when no dialog is open.
   */
  private Subscriber<TBalanceEvent> balanceListener = new Subscriber<TBalanceEvent>() {
    @Override public void onEvent(TBalanceEvent tBalanceEvent) {
      Activity activity = FollowAndFansPendant.this.activity;
      if (activity == null || tBalanceEvent == null) {
        return;
      }
      LogUtil.info("FollowAndFansContainer",
          "balance event.result= " + tBalanceEvent.result + " count= " + tBalanceEvent.count);
      if (tBalanceEvent.result == 0) {
        // Uses the platform fragment manager because showFansWebView2 shows the dialog through
        // activity.getFragmentManager().
        FragmentManager fm = activity.getFragmentManager();
        if (fm == null) {
          return;
        }
        Fragment fansDialog = fm.findFragmentByTag("FansGroupDialog");
        if (fansDialog != null && fansDialog instanceof FansGroupDialog) {
          ((FansGroupDialog) fansDialog).setBalance(tBalanceEvent.count);
        }
      } else {
        UIUtil.showToast("余额拉取失败", false);
        LogUtil.error("FollowAndFansContainer", " getBalancefail");
      }
    }
  };
  /**
   * Runs the same flow as tapping the fans button, but only after bind has set an activity.
   */
  private Subscriber<OpenFansGroupDialogEvent> openDialogListener = new Subscriber<OpenFansGroupDialogEvent>() {
    @Override
    public void onEvent(OpenFansGroupDialogEvent openFansGroupDialogEvent) {
      if (activity == null ||openFansGroupDialogEvent==null) {
        return;
      }

      showFansWebView2();
    }
  };

}
