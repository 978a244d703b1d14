/*
 * Abstract base for one link-mic business in a live room. It ties a link model, a view presenter,
 * a link queue and a link view model together and relays events between them. Two push observers
 * on the sync-status view model drive it from the server: an accept push starts a link through
 * link() when its config matches the current one, and an off-mic push ends the current link
 * through close(). Callbacks such as onLinking and onClose record the current link user and post
 * view updates to the UI thread. init must come first so the context, room context and presenter
 * exist, and release unregisters the observers and drops the model, queue and presenter.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.linkmic.LinkMicProto;
import com.tencent.litelive.module.videoroom.AVPlayerComponet;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.autolimit.widget.view.LimitLinkMicAudienceView;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.linkqueue.ILinkMicQueue;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.normal.widget.linklist.ILinkMic;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.normal.widget.linklist.LinkListDialog;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.normal.widget.view.NormalAudienceLinkMicView;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth.widget.view.TruthLinkMicAudienceView;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.viewmodel.BaseLinkViewModel;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.viewmodel.BaseSyncStatusViewModel;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.viewmodel.ISyncStatusViewModelObserver;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.viewmodel.ProtoHelper;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;
import com.tencent.now.app.room.bizplugin.linkmicplugin.model.ILinkMicModel;
import com.tencent.now.app.room.bizplugin.linkmicplugin.utils.LinkMicBlockUtil;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.ILinkMicViewPresent;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.OnLinkViewShowable;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.userinfomation.data.UserCardConfig;
import com.tencent.now.app.userinfomation.userminicard.NewMiniUserInfoDialog;
import com.tencent.now.app.videoroom.AnchorFaceFilterFragment;
import com.tencent.now.app.videoroom.Event.LinkMicGiftShowEvent;
import com.tencent.now.app.videoroom.LinkMicGiftEvent;
import com.tencent.now.app.videoroom.LinkMicSettingFragment;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.app.videoroom.SkinDegreeChangedListener;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;

import java.io.IOException;

/**
 * Subclasses supply initView, which is expected to assign viewPresent. Every other member here
 * checks the collaborators it uses for null before use, or relies on init having run.
 */
public abstract class BaseLinkMicBiz
  implements ThreadCenter.HandlerKeyable, ILinkMicBiz, ILinkMicViewPresent.CallBack
{
  /**
   * Sent to the gift dialog as "link_mic_biz_id" by showGiftDialog.
   */
  protected int bizId;
  /**
   * Cast to FragmentActivity, or to RoomActivity in showLinkList, whenever a dialog is opened. It
   * is nulled by release.
   */
  protected Context context;
  protected LinearLayout container;
  private boolean faceChanged = false;
  /**
   * Set to true when the face filter dialog is requested and cleared when that dialog closes or is
   * dismissed. The settings dialog reads it on close to decide whether to restore the link layout.
   */
  private boolean faceFilterShown;
  // Push 56: an audience member was taken off the mic.
  private ISyncStatusViewModelObserver fansOffObserver = new ISyncStatusViewModelObserver()
  {
    // Pushes whose key string is not "56" are ignored by onPush.
    @Override
    public String getKey()
    {
      return String.valueOf(56);
    }

    @Override
    public void onError(String paramString, int paramInt, String paramString1)
    {
      if (!TextUtils.equals(paramString, getKey()));
    }

    @Override
    public void onNotify(String paramString)
    {
      if (!TextUtils.equals(paramString, getKey()));
    }

    // Decodes a PushClient message and ends the current link when the off-mic target is the user
    // this biz is linked to. It does nothing while the model is unset.
    @Override
    public void onPush(String paramString, byte[] paramArrayOfByte, Bundle paramBundle)
    {
      if ((TextUtils.equals(paramString, getKey())) && (paramArrayOfByte != null) && (BaseLinkMicBiz.this.model != null))
      {
        try
        {
          LinkMicProto.PushClient localPushClient = new LinkMicProto.PushClient();
          // A malformed payload throws IOException here, which the catch below reports, and the
          // push is dropped.
          localPushClient.mergeFrom(paramArrayOfByte);
          LinkMicProto.FansOffMic localFansOffMic = localPushClient.fans_off_mic.get();
          // Without a fans_off_mic section there is nothing to act on.
          if (localFansOffMic == null)
            return;
          LogUtil.error("LinkMicBaseBiz", "mAudienceClosePushReceiver:op_uid:" + localFansOffMic.op_uid.get() + ";uid:" + localFansOffMic.uid.get() + "CurrentLinkUser:" + BaseLinkMicBiz.this.linkUserInfo.uid);
          // The push acts only when its target uid is the current link user and an operator uid is
          // present. For example, a push with uid 7 and op_uid 0 is ignored even when user 7 is
          // linked.
          if ((localFansOffMic.uid.get() == BaseLinkMicBiz.this.linkUserInfo.uid) && (localFansOffMic.op_uid.get() != 0L))
          {
            // The anchor closed the link. The end message is shown only on devices where the
            // logged-in account is not the anchor, so the anchor who pressed close sees no
            // message.
            if (localFansOffMic.op_uid.get() == BaseLinkMicBiz.this.roomContext.anchorInfo.uid)
            {
              if ((BaseLinkMicBiz.this.viewPresent != null) && (BaseLinkMicBiz.this.roomContext.anchorInfo.uid != AppRuntime.getAccountInfo().getUid()))
                BaseLinkMicBiz.this.viewPresent.onStateChanged(860001, "连麦已结束");
            }
            else if (localFansOffMic.op_uid.get() == BaseLinkMicBiz.this.lastLinkUid)
            {
              // The operator is the previously linked user, taken from lastLinkUid as saved by
              // onClose. The message is skipped when the logged-in account is the current link
              // user.
              if ((BaseLinkMicBiz.this.viewPresent != null) && (BaseLinkMicBiz.this.linkUserInfo.uid != AppRuntime.getAccountInfo().getUid()))
                BaseLinkMicBiz.this.viewPresent.onStateChanged(860001, "连麦已结束");
            }
            else if ((localFansOffMic.op_uid.get() != 0L) && (BaseLinkMicBiz.this.viewPresent != null))
            {
              // Any other non-zero operator always produces the end message when a presenter
              // exists.
              BaseLinkMicBiz.this.viewPresent.onStateChanged(860001, "连麦已结束");
            }
            // Every branch that passed the uid check closes the link, with the flag false, whether
            // or not a message was shown.
            BaseLinkMicBiz.this.close(BaseLinkMicBiz.this.linkUserInfo, false);
          }
        }
        catch (IOException localIOException)
        {
          // A decode failure is only printed. The link state is left as it was.
          ThrowableExtension.printStackTrace(localIOException);
        }
      }
    }
  };
  /**
   * Set through setLinkConfig or replaced by an accepted push. matchesConfig compares against it,
   * and getCountdownDelay reads its delay.
   */
  protected LinkMicProto.LinkConfig linkConfig;
  protected ILinkMicQueue linkQueue;
  private boolean linkLocked = false;
  protected BaseLinkViewModel linkViewModel;
  /**
   * True from onLinking until onLinkEnded and reported by isLinking.
   */
  protected boolean linking = false;
  public OnLinkViewShowable linkViewShowable;
  /**
   * Holds the user currently linked or being linked. onClose swaps in a fresh instance, and the
   * uid checks treat 0 as no user.
   */
  protected LinkUserInfo linkUserInfo = new LinkUserInfo();
  /**
   * Uid of the user linked at the last onClose. The off-mic observer uses it to recognise a close
   * made by that user.
   */
  private long lastLinkUid = 0L;
  // Push 57: the anchor accepted an audience member onto the mic.
  private ISyncStatusViewModelObserver anchorAllowObserver = new ISyncStatusViewModelObserver()
  {
    @Override
    public String getKey()
    {
      return String.valueOf(57);
    }

    @Override
    public void onError(String paramString, int paramInt, String paramString1)
    {
      if (!TextUtils.equals(paramString, getKey()));
    }

    @Override
    public void onNotify(String paramString)
    {
      if (!TextUtils.equals(paramString, getKey()));
    }

    @Override
    public void onPush(String paramString, byte[] paramArrayOfByte, Bundle paramBundle)
    {
      // Handles pushes under key "57" only, and ignores a null payload.
      if ((TextUtils.equals(paramString, getKey())) && (paramArrayOfByte != null))
      {
        try
        {
          LinkMicProto.PushClient localPushClient = new LinkMicProto.PushClient();
          localPushClient.mergeFrom(paramArrayOfByte);
          LinkMicProto.AnchorAllowMic localAnchorAllowMic = localPushClient.anchor_allow_mic.get();
          if (localAnchorAllowMic == null)
            return;
          LogUtil.error("LinkMicBaseBiz", "mAnchorAcceptPushReceiver:,uid:" + localAnchorAllowMic.uid.get() + "mCurrentLinkUser:" + BaseLinkMicBiz.this.linkUserInfo.uid);
          // A non-zero uid that differs from the current link user starts a new link. Any other
          // case, including uid 0 or the same user, only refreshes allowLinkTime below.
          if ((localAnchorAllowMic.uid.get() != 0L) && (BaseLinkMicBiz.this.linkUserInfo.uid != localAnchorAllowMic.uid.get()))
          {
            LinkUserInfo localLinkUserInfo = new LinkUserInfo();
            localLinkUserInfo.uid = localAnchorAllowMic.uid.get();
            // The logo and nick name fields are converted with toString before they are stored.
            localLinkUserInfo.headUrl = localAnchorAllowMic.logo_url.get().toString();
            localLinkUserInfo.nickName = localAnchorAllowMic.nick_name.get().toString();
            localLinkUserInfo.linkMicId = localAnchorAllowMic.link_mic_id.get();
            localLinkUserInfo.fansRoomId = localAnchorAllowMic.fans_roomid.get();
            localLinkUserInfo.allowLinkTime = localAnchorAllowMic.allow_link_time.get();
            // The media type is copied only when the push sets it. Otherwise the LinkUserInfo
            // default stays.
            if (localAnchorAllowMic.audience_media_type.has())
              localLinkUserInfo.audienceMediaType = localAnchorAllowMic.audience_media_type.get();
            // The config comes from the anchor_allow_mic section of the same push.
            LinkMicProto.LinkConfig localLinkConfig = localPushClient.anchor_allow_mic.link_config.get();
            LogUtil.error("LinkMicBaseBiz", "mAnchorAcceptPushReceiver:,delay time:" + localLinkConfig.delay.get());
            // This filter keeps a biz from reacting to accepts meant for another kind of link.
            // Media type, business id and model type must all equal the stored config.
            if (BaseLinkMicBiz.this.matchesConfig(localLinkConfig))
            {
              // The config is stored before link() so that its delay is what getCountdownDelay
              // uses for this user.
              BaseLinkMicBiz.this.linkConfig = localLinkConfig;
              BaseLinkMicBiz.this.link(localLinkUserInfo, true);
            }
          }
          else
          {
            // When the same user is accepted again, only the allow time moves, which restarts the
            // countdown computed by getCountdownDelay.
            BaseLinkMicBiz.this.linkUserInfo.allowLinkTime = localAnchorAllowMic.allow_link_time.get();
          }
        }
        catch (IOException localIOException)
        {
          ThrowableExtension.printStackTrace(localIOException);
        }
      }
    }
  };
  protected ILinkMicModel model;
  protected RoomContext roomContext;
  protected BaseSyncStatusViewModel syncStatusViewModel;
  protected ILinkMicViewPresent viewPresent;

  @Override
  public void setBizId(int paramInt)
  {
    this.bizId = paramInt;
  }

  /**
   * Returns without touching any field when the context or container is null, so a failed init
   * leaves the biz unusable.
   */
  @Override
  public void init(Context paramContext, LinearLayout paramLinearLayout, RoomContext paramRoomContext)
  {
    if ((paramContext == null) || (paramLinearLayout == null))
      return;
    this.context = paramContext;
    this.roomContext = paramRoomContext;
    this.container = paramLinearLayout;
    // Each init starts with no link user, so link() will accept any non-zero uid afterwards.
    this.linkUserInfo = new LinkUserInfo();
    initView();
    // The presenter is bound only if initView created one.
    if (this.viewPresent != null)
      this.viewPresent.bindBiz((ILinkMicBiz) this);
  }

  protected abstract void initView();

  @Override
  public void onDestroy()
  {
  }

  /**
   * Observers are registered as soon as the view model is supplied, so pushes can arrive from then
   * on.
   */
  @Override
  public void setSyncStatusViewModel(BaseSyncStatusViewModel paramBaseSyncStatusViewModel)
  {
    this.syncStatusViewModel = paramBaseSyncStatusViewModel;
    addObservers();
  }

  @Override
  public BaseSyncStatusViewModel getSyncStatusViewModel()
  {
    return this.syncStatusViewModel;
  }

  @Override
  public void removeObservers()
  {
    if (this.syncStatusViewModel != null)
    {
      this.syncStatusViewModel.removeObserver(this.anchorAllowObserver);
      this.syncStatusViewModel.removeObserver(this.fansOffObserver);
    }
  }

  @Override
  public void addObservers()
  {
    if (this.syncStatusViewModel != null)
    {
      this.syncStatusViewModel.addObserver(this.anchorAllowObserver);
      this.syncStatusViewModel.addObserver(this.fansOffObserver);
    }
  }

  /**
   * Tears the biz down. Afterwards the null checks in the callbacks turn late events into no-ops.
   */
  @Override
  public void release()
  {
    LogUtil.info("LinkMicBaseBiz", "uninit");
    // Passes this object as its own handler key to ThreadCenter.clear, before the fields those
    // tasks read are nulled.
    ThreadCenter.clear(this);
    removeObservers();
    if (this.viewPresent != null)
    {
      // The presenter is told the layout is unlinked and refreshed before the reference is
      // dropped.
      this.viewPresent.onLayoutChanged(false, 0, false);
      this.viewPresent.onRefresh();
      this.viewPresent = null;
    }
    if (this.linkQueue != null)
    {
      this.linkQueue.release();
      this.linkQueue = null;
    }
    if (this.model != null)
    {
      this.model.release();
      this.model = null;
    }
    if (this.linkViewModel != null)
    {
      this.linkViewModel.release();
      this.linkViewModel = null;
    }
    if (this.roomContext != null)
    {
      // Clears the room-wide running and connected flags that other room code reads.
      this.roomContext.roomContextNew.isLinkMicRunning.set(false);
      this.roomContext.roomContextNew.isLinkMicConnected.set(false);
    }
    this.context = null;
  }

  @Override
  public void setLinkMicModel(ILinkMicModel paramILinkMicModel)
  {
    this.model = paramILinkMicModel;
  }

  @Override
  public void setLinkQueue(ILinkMicQueue paramILinkMicQueue)
  {
    this.linkQueue = paramILinkMicQueue;
  }

  @Override
  public void setLinkConfig(LinkMicProto.LinkConfig paramLinkConfig)
  {
    this.linkConfig = paramLinkConfig;
  }

  @Override
  public LinkMicProto.LinkConfig getLinkConfig()
  {
    return this.linkConfig;
  }

  /**
   * Returns false when either config is null. Otherwise media type, business id and model type
   * must all be equal, and other config fields such as delay are not compared.
   */
  @Override
  public boolean matchesConfig(LinkMicProto.LinkConfig paramLinkConfig)
  {
    return (this.linkConfig != null) && (paramLinkConfig != null) && (this.linkConfig.media_type.get() == paramLinkConfig.media_type.get()) && (this.linkConfig.business.business_id.get() == paramLinkConfig.business.business_id.get()) && (this.linkConfig.model.model_type.get() == paramLinkConfig.model.model_type.get());
  }

  @Override
  public void forwardMessage(String paramString)
  {
    if (this.viewPresent != null)
      this.viewPresent.onMessage(paramString);
  }

  @Override
  public void onLinkSwitchOn(boolean paramBoolean, LinkMicProto.LinkConfig paramLinkConfig)
  {
    if (this.model != null)
    {
      LogUtil.info("LinkMicBaseBiz", "linkSwitchOn:" + paramBoolean);
      this.model.switchOn(paramBoolean, paramLinkConfig);
    }
  }

  @Override
  public void onLinkSwitchOff(boolean paramBoolean)
  {
    if (this.model != null)
    {
      LogUtil.info("LinkMicBaseBiz", "linkSwitchOff:" + paramBoolean);
      this.model.switchOff(paramBoolean);
    }
  }

  @Override
  public void onLinkRequesting(boolean paramBoolean, LinkMicProto.LinkConfig paramLinkConfig)
  {
    LogUtil.info("LinkMicBaseBiz", "linkRequesting:" + paramBoolean);
  }

  @Override
  public void onLinkCancelRequest(boolean paramBoolean)
  {
    LogUtil.info("LinkMicBaseBiz", "linkCancelRequest:");
  }

  /**
   * Starts a link only when the model exists and the target's uid differs from the current link
   * user. A null target or the same uid only logs "link myself".
   */
  @Override
  public void link(LinkUserInfo paramLinkUserInfo, boolean paramBoolean)
  {
    if (this.model != null)
    {
      LogUtil.info("LinkMicBaseBiz", "link:" + (paramLinkUserInfo == null ? -1L : paramLinkUserInfo.uid));
      if ((paramLinkUserInfo != null) && (this.linkUserInfo.uid != paramLinkUserInfo.uid))
      {
        // The current user is recorded before the model call, so a repeated accept for this uid is
        // filtered out while the request is in flight.
        this.linkUserInfo = paramLinkUserInfo;
        this.model.link(paramLinkUserInfo, paramBoolean);
        return;
      }
      LogUtil.info("LinkMicBaseBiz", "link myself");
    }
  }

  /**
   * Closes when no user is given, when no current user is held, when the uids match, or when the
   * current uid is 0. For example, close(uid 5) while uid 7 is linked is ignored.
   */
  @Override
  public void close(@Nullable LinkUserInfo paramLinkUserInfo, boolean paramBoolean)
  {
    if ((this.model != null) && ((paramLinkUserInfo == null) || (this.linkUserInfo == null) || (paramLinkUserInfo.uid == this.linkUserInfo.uid) || (this.linkUserInfo.uid == 0L)))
    {
      LogUtil.info("LinkMicBaseBiz", "linkClose:" + paramBoolean);
      // The third argument to the model is always false from this path.
      this.model.close(paramLinkUserInfo, paramBoolean, false);
    }
  }

  @Override
  public void onSwitchOn()
  {
    // The presenter must be touched on the UI thread, so the show and the showable notification,
    // with code 1, are posted there. onSwitchOff mirrors this with onHide and code 2.
    ThreadCenter.postUITask(new Runnable()
    {
      public void run()
      {
        if (BaseLinkMicBiz.this.viewPresent != null)
          BaseLinkMicBiz.this.viewPresent.onShow();
        LogUtil.info("LinkMicBaseBiz", "onSwitchOn");
        if (BaseLinkMicBiz.this.linkViewShowable != null)
          BaseLinkMicBiz.this.linkViewShowable.onLinkViewShow(1);
      }
    });
  }

  @Override
  public void onSwitchOff()
  {
    ThreadCenter.postUITask(new Runnable()
    {
      public void run()
      {
        if (BaseLinkMicBiz.this.viewPresent != null)
          BaseLinkMicBiz.this.viewPresent.onHide();
        LogUtil.info("LinkMicBaseBiz", "onSwitchOff");
        if (BaseLinkMicBiz.this.linkViewShowable != null)
          BaseLinkMicBiz.this.linkViewShowable.onLinkViewShow(2);
      }
    });
  }

  /**
   * The link state, the presenter's user info and the link view model are updated on the calling
   * thread. Only the state change to 4 and the pause are posted to the UI thread.
   */
  @Override
  public void onLinking(final LinkUserInfo paramLinkUserInfo)
  {
    this.linking = true;
    this.linkUserInfo = paramLinkUserInfo;
    if (this.viewPresent != null)
      this.viewPresent.onUserInfo(paramLinkUserInfo);
    if (getLinkViewModel() != null)
    {
      getLinkViewModel().setLinkUserInfo(this.linkUserInfo);
      getLinkViewModel().refresh();
    }
    LogUtil.info("LinkMicBaseBiz", "onLinking:" + (paramLinkUserInfo == null ? -1L : paramLinkUserInfo.uid));
    ThreadCenter.postUITask(new Runnable()
    {
      public void run()
      {
        if (BaseLinkMicBiz.this.viewPresent != null)
        {
          BaseLinkMicBiz.this.viewPresent.onStateChanged(4, "");
          BaseLinkMicBiz.this.viewPresent.onPause();
        }
      }
    });
  }

  @Override
  public void onUserLinkChanged(long paramLong)
  {
  }

  @Override
  public void onStartUploadMic()
  {
    LogUtil.info("LinkMicBaseBiz", "onStartUploadMic");
  }

  @Override
  public void onLinkEnded()
  {
    this.linking = false;
  }

  @Override
  public void onClose(@Nullable final LinkUserInfo paramLinkUserInfo, final boolean paramBoolean)
  {
    LogUtil.info("LinkMicBaseBiz", "onClose:" + (paramLinkUserInfo == null ? -1L : paramLinkUserInfo.uid) + paramBoolean);
    // The outgoing uid is saved before any reset, so the off-mic observer can still recognise this
    // user afterwards.
    this.lastLinkUid = this.linkUserInfo.uid;
    // When the flag is true the current link user is kept. Only a false flag clears it.
    if (!paramBoolean)
      this.linkUserInfo = new LinkUserInfo();
    if (getLinkViewModel() != null)
      getLinkViewModel().refresh();
    ThreadCenter.postUITask(new Runnable()
    {
      public void run()
      {
        if (BaseLinkMicBiz.this.viewPresent != null)
          BaseLinkMicBiz.this.viewPresent.onUserInfoChanged(paramLinkUserInfo, paramBoolean);
      }
    });
  }

  @Override
  public void onRequesting(long paramLong)
  {
    LogUtil.info("LinkMicBaseBiz", "onRequesting:" + paramLong);
    ThreadCenter.postUITask(new Runnable()
    {
      public void run()
      {
        if (BaseLinkMicBiz.this.viewPresent != null)
          BaseLinkMicBiz.this.viewPresent.onStart();
      }
    });
  }

  @Override
  public void onCancelRequest()
  {
    ThreadCenter.postUITask(new Runnable()
    {
      public void run()
      {
        if (BaseLinkMicBiz.this.viewPresent != null)
          BaseLinkMicBiz.this.viewPresent.onStop();
        LogUtil.info("LinkMicBaseBiz", "onCancelRequest");
      }
    });
  }

  @Override
  public void onVideoPause()
  {
    ThreadCenter.postUITask(new Runnable()
    {
      public void run()
      {
        if (BaseLinkMicBiz.this.viewPresent != null)
          BaseLinkMicBiz.this.viewPresent.onReset();
        LogUtil.info("LinkMicBaseBiz", "onVideoPause");
      }
    });
  }

  @Override
  public void onProgress(float paramFloat)
  {
    // Resizes the player's video to the rectangle the presenter gives for this progress value. It
    // needs the model, its player and the presenter.
    if ((this.model != null) && (this.model.getAvPlayer() != null) && (this.viewPresent != null))
      this.model.getAvPlayer().setVideoRect(this.viewPresent.getRectAt(paramFloat));
  }

  @Override
  public void showMessage(int paramInt, String paramString)
  {
    if (this.viewPresent != null)
      this.viewPresent.onStateChanged(paramInt, paramString);
  }

  @Override
  public void setViewShowable(OnLinkViewShowable paramOnLinkViewShowable)
  {
    this.linkViewShowable = paramOnLinkViewShowable;
  }

  @Override
  public Rect getViewRect()
  {
    if (this.viewPresent == null)
      return null;
    return this.viewPresent.getTopRect();
  }

  @Override
  public void resetModel()
  {
    if (this.model != null)
      this.model.reset();
  }

  @Override
  public void setModelEnabled(boolean paramBoolean)
  {
    if (this.model != null)
      this.model.setEnabled(paramBoolean);
  }

  @Override
  public void setVideoScale(boolean paramBoolean, float paramFloat)
  {
    if (this.viewPresent != null)
      this.viewPresent.onProgressChanged(paramBoolean, paramFloat);
  }

  @Override
  public void setLinkState(boolean paramBoolean1, int paramInt, boolean paramBoolean2)
  {
    if (this.viewPresent != null)
      this.viewPresent.onLayoutChanged(paramBoolean1, paramInt, paramBoolean2);
  }

  @Override
  public LinkUserInfo getLinkUserInfo()
  {
    return this.linkUserInfo;
  }

  @Override
  public void showUserCard(long paramLong)
  {
    showMiniUserInfo(paramLong, true);
  }

  @Override
  public void showMiniUserInfo(long paramLong, boolean paramBoolean)
  {
    // Does nothing while a dialog tagged "mini_user_info_dialog" is already present, so repeated
    // taps open one card.
    if ((this.viewPresent != null) && (((FragmentActivity)this.viewPresent.getContext()).getSupportFragmentManager().findFragmentByTag("mini_user_info_dialog") == null))
    {
      DialogFragment localDialogFragment;
      // A uid of 0 means the current link user.
      if (paramBoolean)
      {
        UserCardConfig localUserCardConfig = new UserCardConfig();
        localUserCardConfig.isLinkMicUser = true;
        localDialogFragment = NewMiniUserInfoDialog.newInstance(paramLong == 0L ? this.linkUserInfo.uid : paramLong, this.roomContext, localUserCardConfig);
      }
      else
      {
        localDialogFragment = NewMiniUserInfoDialog.newInstance(paramLong == 0L ? this.linkUserInfo.uid : paramLong, this.roomContext);
      }
      try
      {
        // Exceptions from show are printed and swallowed, so a failed show leaves no card and no
        // crash.
        localDialogFragment.show(((FragmentActivity)this.viewPresent.getContext()).getSupportFragmentManager(), "mini_user_info_dialog");
      }
      catch (Exception localException)
      {
        ThrowableExtension.printStackTrace(localException);
      }
    }
  }

  @Override
  public void dismissMiniUserInfo()
  {
    if (this.viewPresent != null)
    {
      Context localContext = this.viewPresent.getContext();
      if (localContext != null)
      {
        Fragment localFragment = ((FragmentActivity)localContext).getSupportFragmentManager().findFragmentByTag("mini_user_info_dialog");
        // Only a DialogFragment under the tag is dismissed.
        if ((localFragment != null) && (localFragment instanceof DialogFragment))
          ((DialogFragment)localFragment).dismiss();
      }
    }
  }

  @Override
  public void showLinkSettingDialog()
  {
    // Nothing is opened while the room context reports a room key.
    if (this.roomContext.hasRoomKey())
      return;
    // Users with audience media type 1 skip the dialog. They get the same event and the same "2"
    // report as the low option below.
    if ((this.linkUserInfo != null) && (this.linkUserInfo.audienceMediaType == 1))
    {
      EventCenter.post(new OperatorEvent(8));
      if (getRoomContext() != null)
        new ReportTask().setModule("video").setAction("user_set").putString("obj1", "2").putLong("anchor", getRoomContext().getAnchorId()).putLong("roomid", getRoomContext().getMainRoomId()).report();
      return;
    }
    if ((this.model == null) || (this.model.getAvPlayer() == null) || (this.viewPresent == null))
      return;
    this.faceChanged = false;
    // These dialogs use the platform FragmentManager, not the support one that the user card uses.
    FragmentManager localFragmentManager = ((FragmentActivity)this.context).getFragmentManager();
    // The settings dialog is not stacked over an open face filter dialog.
    if (localFragmentManager.findFragmentByTag("AnchorFaceFilterFragment") != null)
      return;
    // The video moves to the presenter's bottom rectangle while the dialog is open. The close
    // callbacks move it back.
    if ((this.model.getAvPlayer() != null) && (this.viewPresent != null))
      this.model.getAvPlayer().setVideoRect(this.viewPresent.getBottomRect());
    LinkMicSettingFragment localLinkMicSettingFragment = new LinkMicSettingFragment();
    localLinkMicSettingFragment.setAvPlayer(this.model.getAvPlayer());
    // The bottom offset is 330 dp for the Truth audience view and 290 dp for every other view.
    if ((this.viewPresent instanceof TruthLinkMicAudienceView))
      localLinkMicSettingFragment.setBottomDp(330);
    else
      localLinkMicSettingFragment.setBottomDp(290);
    localLinkMicSettingFragment.setSkinDegreeListener(new SkinDegreeChangedListener()
    {
      public void onFaceChange(int paramInt)
      {
      }

      public void onSkinChange(int paramInt)
      {
      }

      public void onChangeMode(boolean paramBoolean)
      {
      }

      public void onBeautyChange(int paramInt)
      {
      }

      public void onBigEyeChange(int paramInt)
      {
      }

      public void onSmallFaceChange(int paramInt)
      {
      }

      public void onDialogClose()
      {
        // Restore the link view unless the face filter dialog took over.
        if ((!BaseLinkMicBiz.this.faceFilterShown) && (BaseLinkMicBiz.this.model != null) && (BaseLinkMicBiz.this.model.getAvPlayer() != null) && (BaseLinkMicBiz.this.viewPresent != null))
        {
          if ((BaseLinkMicBiz.this.viewPresent instanceof NormalAudienceLinkMicView))
            ((NormalAudienceLinkMicView)BaseLinkMicBiz.this.viewPresent).toggleSettingPanel();
          else if ((BaseLinkMicBiz.this.viewPresent instanceof LimitLinkMicAudienceView))
            ((LimitLinkMicAudienceView)BaseLinkMicBiz.this.viewPresent).updateZoneLayout();
          else if ((BaseLinkMicBiz.this.viewPresent instanceof TruthLinkMicAudienceView))
            ((TruthLinkMicAudienceView)BaseLinkMicBiz.this.viewPresent).restoreViewLayout();
        }
      }

      public boolean isSupportPtuBeauty()
      {
        return false;
      }

      public boolean isUsePtuBeauty()
      {
        return false;
      }
    });
    // Each option reports "user_set" with obj1 "2", "1" or "0" for low, middle and high, and only
    // when a room context exists.
    localLinkMicSettingFragment.setButtonListener(new LinkMicSettingFragment.ButtonListener()
    {
      public void onLowSelected()
      {
        BaseLinkMicBiz.this.dismissLinkSettingDialog();
        EventCenter.post(new OperatorEvent(8));
        if (BaseLinkMicBiz.this.getRoomContext() != null)
          new ReportTask().setModule("video").setAction("user_set").putString("obj1", "2").putLong("anchor", BaseLinkMicBiz.this.getRoomContext().getAnchorId()).putLong("roomid", BaseLinkMicBiz.this.getRoomContext().getMainRoomId()).report();
      }

      public void onMiddleSelected()
      {
        BaseLinkMicBiz.this.dismissLinkSettingDialog();
        BaseLinkMicBiz.this.resetBeautySettings();
        if (BaseLinkMicBiz.this.getRoomContext() != null)
          new ReportTask().setModule("video").setAction("user_set").putString("obj1", "1").putLong("anchor", BaseLinkMicBiz.this.getRoomContext().getAnchorId()).putLong("roomid", BaseLinkMicBiz.this.getRoomContext().getMainRoomId()).report();
      }

      public void onHighSelected()
      {
        // The face filter is opened before the settings dialog is dismissed. faceFilterShown is
        // therefore already true when the settings onDialogClose runs, and that close skips the
        // layout restore the face filter will do later.
        BaseLinkMicBiz.this.showFaceFilterDialog();
        BaseLinkMicBiz.this.dismissLinkSettingDialog();
        if (BaseLinkMicBiz.this.getRoomContext() != null)
          new ReportTask().setModule("video").setAction("user_set").putString("obj1", "0").putLong("anchor", BaseLinkMicBiz.this.getRoomContext().getAnchorId()).putLong("roomid", BaseLinkMicBiz.this.getRoomContext().getMainRoomId()).report();
      }
    });
    localLinkMicSettingFragment.show(localFragmentManager, "LinkMicSettingFragment");
  }

  /**
   * Sets faceFilterShown first, before any early return, because the settings close callback
   * depends on it.
   */
  private void showFaceFilterDialog()
  {
    this.faceFilterShown = true;
    if ((this.roomContext.hasRoomKey()) || (this.model == null) || (this.model.getAvPlayer() == null) || (this.viewPresent == null))
      return;
    this.faceChanged = false;
    FragmentManager localFragmentManager = ((FragmentActivity)this.context).getFragmentManager();
    if (localFragmentManager.findFragmentByTag("AnchorFaceFilterFragment") != null)
      return;
    if ((this.model.getAvPlayer() != null) && (this.viewPresent != null))
      this.model.getAvPlayer().setVideoRect(this.viewPresent.getBottomRect());
    AnchorFaceFilterFragment localAnchorFaceFilterFragment = new AnchorFaceFilterFragment();
    localAnchorFaceFilterFragment.setPlayer(this.model.getAvPlayer());
    // False is passed to setSaveBeautyMode for this dialog.
    localAnchorFaceFilterFragment.setSaveBeautyMode(false);
    if ((this.viewPresent instanceof TruthLinkMicAudienceView))
      localAnchorFaceFilterFragment.setBottomOffsetDp(330);
    else
      localAnchorFaceFilterFragment.setBottomOffsetDp(290);
    localAnchorFaceFilterFragment.setListener(new SkinDegreeChangedListener()
    {
      public void onFaceChange(int paramInt)
      {
        // faceChanged is flipped on the first face or skin change after the dialog opened. Later
        // changes leave it true.
        if (!BaseLinkMicBiz.this.faceChanged)
          BaseLinkMicBiz.this.faceChanged = true;
      }

      public void onSkinChange(int paramInt)
      {
        if (!BaseLinkMicBiz.this.faceChanged)
          BaseLinkMicBiz.this.faceChanged = true;
      }

      public void onChangeMode(boolean paramBoolean)
      {
      }

      public void onBeautyChange(int paramInt)
      {
      }

      public void onBigEyeChange(int paramInt)
      {
      }

      public void onSmallFaceChange(int paramInt)
      {
      }

      public void onDialogClose()
      {
        BaseLinkMicBiz.this.faceFilterShown = false;
        if ((BaseLinkMicBiz.this.model != null) && (BaseLinkMicBiz.this.model.getAvPlayer() != null) && (BaseLinkMicBiz.this.viewPresent != null))
        {
          // On close the video goes back to the top rectangle, and the link layout is restored
          // according to the presenter's concrete view type.
          BaseLinkMicBiz.this.model.getAvPlayer().setVideoRect(BaseLinkMicBiz.this.viewPresent.getTopRect());
          if ((BaseLinkMicBiz.this.viewPresent instanceof NormalAudienceLinkMicView))
            ((NormalAudienceLinkMicView)BaseLinkMicBiz.this.viewPresent).toggleSettingPanel();
          else if ((BaseLinkMicBiz.this.viewPresent instanceof LimitLinkMicAudienceView))
            ((LimitLinkMicAudienceView)BaseLinkMicBiz.this.viewPresent).updateZoneLayout();
          else if ((BaseLinkMicBiz.this.viewPresent instanceof TruthLinkMicAudienceView))
            ((TruthLinkMicAudienceView)BaseLinkMicBiz.this.viewPresent).restoreViewLayout();
        }
      }

      public boolean isSupportPtuBeauty()
      {
        return false;
      }

      public boolean isUsePtuBeauty()
      {
        return false;
      }
    });
    localAnchorFaceFilterFragment.show(localFragmentManager, "AnchorFaceFilterFragment");
  }

  @Override
  public void dismissFaceFilterDialog()
  {
    // The flag is cleared even when the method returns because of the room key.
    this.faceFilterShown = false;
    if (this.roomContext.hasRoomKey())
      return;
    FragmentManager localFragmentManager = ((FragmentActivity)this.context).getFragmentManager();
    if (localFragmentManager.findFragmentByTag("AnchorFaceFilterFragment") != null)
      ((AnchorFaceFilterFragment)localFragmentManager.findFragmentByTag("AnchorFaceFilterFragment")).dismiss();
  }

  /**
   * Dismisses the fragment tagged "LinkMicSettingFragment" if present. It returns early under a
   * room key.
   */
  public void dismissLinkSettingDialog()
  {
    if ((this.roomContext.hasRoomKey()) || ((FragmentActivity)this.context == null))
      return;
    FragmentManager localFragmentManager = ((FragmentActivity)this.context).getFragmentManager();
    if (localFragmentManager.findFragmentByTag("LinkMicSettingFragment") != null)
      ((LinkMicSettingFragment)localFragmentManager.findFragmentByTag("LinkMicSettingFragment")).dismiss();
  }

  @Override
  public void resetBeautySettings()
  {
    if ((this.model != null) && (this.model.getAvPlayer() != null))
      this.model.getAvPlayer().resetBeauty();
  }

  @Override
  public void forwardNotice(String paramString)
  {
    if (this.viewPresent != null)
      this.viewPresent.onMessage(paramString);
  }

  @Override
  public void showLinkList()
  {
    // Does nothing without a presenter, without its context, or while a "link_dialog" fragment
    // exists.
    if ((this.viewPresent == null) || (this.viewPresent.getContext() == null) || (((FragmentActivity)this.viewPresent.getContext()).getFragmentManager().findFragmentByTag("link_dialog") != null))
      return;
    LinkListDialog localLinkListDialog = new LinkListDialog();
    Bundle localBundle = new Bundle();
    // The main room id is narrowed to int for the bundle.
    localBundle.putInt("room_id", (int)this.roomContext.getMainRoomId());
    localBundle.putLong("anchor_uid", this.roomContext.getAnchorId());
    // The linked uid and the connection flag are passed only while someone is linked, meaning a
    // non-zero uid.
    if (this.linkUserInfo.uid != 0L)
    {
      localBundle.putLong("link_uid", this.linkUserInfo.uid);
      localBundle.putBoolean("mIsLinkMicConnect", this.roomContext.roomContextNew.isLinkMicConnected.get());
    }
    localLinkListDialog.setArguments(localBundle);
    localLinkListDialog.setRoomContext(getRoomContext());
    localLinkListDialog.setLinkMicListener(new ILinkMic()
    {
      // A selection calls model.link directly with flag false. It does not go through this class's
      // link(), so linkUserInfo is not updated here.
      public void onSelect(LinkUserInfo paramLinkUserInfo)
      {
        if (paramLinkUserInfo != null)
          BaseLinkMicBiz.this.model.link(paramLinkUserInfo, false);
      }
    });
    localLinkListDialog.show(((RoomActivity)this.context).getFragmentManager(), "link_dialog");
  }

  public ILinkMicViewPresent getViewPresent()
  {
    return this.viewPresent;
  }

  @Override
  public void setViewState(int paramInt)
  {
    if (this.viewPresent != null)
      this.viewPresent.onPositionChanged(paramInt);
  }

  @Override
  public void setLinkViewModel(BaseLinkViewModel paramBaseLinkViewModel)
  {
    this.linkViewModel = paramBaseLinkViewModel;
  }

  @Override
  public BaseLinkViewModel getLinkViewModel()
  {
    return this.linkViewModel;
  }

  /**
   * True when the link view model counts at least one linked user.
   */
  @Override
  public boolean hasLinkedUsers()
  {
    return this.linkViewModel.linkCount > 0;
  }

  /**
   * Returns the room context's room key check as is.
   */
  public boolean isRoomReady()
  {
    return this.roomContext.hasRoomKey();
  }

  public boolean isLinkAllowed()
  {
    return this.roomContext.roomContextNew.isLinkMicAllowed;
  }

  @Override
  public void stopModel()
  {
    if (this.model != null)
      this.model.stop();
  }

  @Override
  public void postToRoom(Runnable paramRunnable)
  {
    // Hands the task to ProtoHelper, keyed by the main room id narrowed to int.
    ProtoHelper.execute((int)this.roomContext.getMainRoomId(), paramRunnable);
  }

  @Override
  public void setViewVisible(boolean paramBoolean)
  {
    if (this.viewPresent != null)
      this.viewPresent.setVisible(paramBoolean);
  }

  @Override
  public RoomContext getRoomContext()
  {
    return this.roomContext;
  }

  /**
   * Opens the gift dialog for the current link user. The show event is posted before the event
   * that carries the bundle.
   */
  @Override
  public void showGiftDialog()
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("gift_dialog_launch_from", 1);
    localBundle.putString("give_gift_user_name", this.linkUserInfo.nickName);
    localBundle.putLong("give_gift_user_uin", this.linkUserInfo.uid);
    localBundle.putInt("link_mic_biz_id", this.bizId);
    localBundle.putBoolean("link_mic_state", true);
    EventCenter.post(new LinkMicGiftShowEvent(true));
    LinkMicGiftEvent localLinkMicGiftEvent = new LinkMicGiftEvent();
    localLinkMicGiftEvent.bundle = localBundle;
    EventCenter.post(localLinkMicGiftEvent);
  }

  public void resetView()
  {
    if (this.viewPresent != null)
      this.viewPresent.onBind();
  }

  // Milliseconds still to wait after the anchor allowed the link (server delay, 7s by default).
  @Override
  public int getCountdownDelay()
  {
    int i;
    // Returns 0 whenever the block utility is disabled, whatever the link state.
    if (!LinkMicBlockUtil.getInstance().isEnabled())
    {
      i = 0;
    }
    else if ((this.linkUserInfo != null) && (this.linkUserInfo.uid != 0L) && (this.linkConfig != null) && (this.linkUserInfo.allowLinkTime > 0L))
    {
      // Allow time is in seconds and server time in milliseconds. For example, delay 5,
      // allowLinkTime 100000 and server time 100002000 give 5000 − (100002000 − 100000000) = 3000.
      // A delay of 0 or less is treated as 7.
      i = (int)((this.linkConfig.delay.get() > 0 ? this.linkConfig.delay.get() : 7) * 1000 - (TimeUtil.getServerCurTime() - this.linkUserInfo.allowLinkTime * 1000L));
      LogUtil.info("LinkMicBaseBiz", "delay:" + this.linkConfig.delay.get() + " servertime:" + TimeUtil.getServerCurTime() + " allowTime:" + this.linkUserInfo.allowLinkTime + " delaytime" + i);
      // An elapsed delay gives a negative result, which becomes 0. Results above 8000, for example
      // when allowLinkTime is ahead of the server clock, also become 0.
      if (i < 0)
        i = 0;
      else if (i > 8000)
        i = 0;
    }
    else
    {
      // Without a linked user, a config or an allow time, the wait is 7000.
      i = 7000;
    }
    return i;
  }

  @Override
  public boolean isLinking()
  {
    return this.linking;
  }

  @Override
  public void setLinkLocked(boolean paramBoolean)
  {
    // Only stored here and read back through isLinkLocked.
    this.linkLocked = paramBoolean;
  }

  @Override
  public boolean isLinkLocked()
  {
    return this.linkLocked;
  }

  @Override
  public void switchCamera()
  {
    // Switches the camera through the shared player component, not through the model's player.
    AVPlayerComponet.getInstance().switchCamera();
  }
}
