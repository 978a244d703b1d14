/*
 * Drives the anchor-side link-mic panel: a request card that slides in and out, a queue of noble
 * viewers shown one at a time, a video/voice area with an optional countdown, and an error
 * overlay. bindLayout must run first. It computes the panel's screen rectangles, inflates the
 * views through initLinkMicView and builds the background image options; until then every callback
 * that checks linkMicView does nothing. After that, the state callbacks from the bound ILinkMicBiz
 * switch container visibility and start the animations, and callBack receives height changes in
 * dip. onRefresh cancels this view's delayed tasks and drops the countdown animation.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.normal.widget.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.linkmic.LinkMicProto;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.VoiceLinkMicEffect;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.ILinkMicBiz;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.ILinkMicViewPresent;
import com.tencent.now.app.videoroom.rocket.adapter.AnimatorAdapter;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class NormalAnchorLinkMicView implements ThreadCenter.HandlerKeyable, ILinkMicViewPresent
{
  private View closeView;
  private ImageView bgImage;
  private View bgContainer;
  private View settingContainer;
  private View countdownContainer;
  private LottieAnimationView countdownAnim;
  private ImageView miniHead;
  private TextView linkingTips;
  private TextView topWording;
  private TextView bottomWording;
  private TextView audienceName;
  private ImageView nobilityHead;
  private TextView nobilityName;
  private TextView errorTips;
  private View requestContainer;
  private View videoContainer;
  private View linkingContainer;
  private View errorContainer;
  private View nobilityContainer;
  private View loadingAnim;
  private View spaceView;
  private ImageView nobilityMedal;
  private View linkMicView;
  VoiceLinkMicEffect voiceEffect;
  TextView nextText;
  ImageView nextHeadView;
  private Context context;
  private ILinkMicViewPresent.CallBack callBack;
  /**
   * Loaded from resources when the object is built; onMessage reloads the same string and ignores
   * its argument.
   */
  protected String linkMicName = AppRuntime.getContext().getString(R.string.normal_link_mic);
  /**
   * Shared by every avatar load: the default head image covers loading, empty URLs and failures,
   * and RGB_565 halves the memory per pixel compared with ARGB_8888.
   */
  private DisplayImageOptions headImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_img).showImageForEmptyUri(R.drawable.default_head_img).showImageOnFail(R.drawable.default_head_img).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
  /**
   * Built in bindLayout only after the views are inflated, so it stays null if bindLayout never
   * ran; onPause passes it to the background image load.
   */
  private DisplayImageOptions bgImageOptions;
  private LinkUserInfo linkUserInfo;
  private ILinkMicBiz linkMicBiz;
  /**
   * FIFO of noble viewers waiting to be shown, guarded by queueLock and capped at 10 entries by
   * enqueueUser.
   */
  private ArrayList<LinkMicProto.LinkUserInfo> linkUserQueue = new ArrayList<>();
  private ReentrantLock queueLock = new ReentrantLock();
  /**
   * True while a noble card is on screen or waiting for its follow-up; read and written only under
   * queueLock.
   */
  private boolean isNobilityShowing = false;
  private int waitingCount = 0;
  /**
   * Set when the anchor confirms the close dialog and cleared in onUserInfoChanged.
   */
  private boolean isClosedByUser = false;
  /**
   * Set on the first initLinkMicView call, so later binds never inflate the layout again.
   */
  private boolean layoutInitialized = false;
  /**
   * Screen-pixel edges of the resting panel box, computed once in bindLayout; rectRight - rectLeft
   * and rectBottom - rectTop also serve as the slide distances of the animations.
   */
  private int rectLeft;
  private int rectTop;
  private int rectRight;
  private int rectBottom;
  private Rect originRect;
  private Rect expandedRect;
  private int expandHeight;
  private View infoContainer;
  
  @Override
  public void bindLayout(LinearLayout layout)
  {
    if (layout != null)
    {
      context = layout.getContext();
      
      // Box is 120 dip wide and 160 dip tall, with its right edge 10 dip from the screen edge and
      // its bottom 56 dip above the bottom minus the status bar. Example: 1080x1920 px, density 3,
      // status bar 72 px gives right 1050, bottom 1920-72-168=1680, left 690, top 1200.
      rectRight = (DeviceManager.getScreenWidth(context) - DeviceManager.dip2px(context, 10.0F));
      rectBottom = (DeviceManager.getScreenHeight(context) - DeviceManager.getStatusBarHeight(context) - DeviceManager.dip2px(context, 56.0F));
      rectLeft = (rectRight - DeviceManager.dip2px(context, 120.0F));
      rectTop = (rectBottom - DeviceManager.dip2px(context, 160.0F));
      
      // With density 3 this is 540 px, so the expanded box in the example runs from top 660 to
      // bottom 1140.
      expandHeight = DeviceManager.dip2px(context, 180.0F);
      
      originRect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
      // Moves the box up by 180 dip; getBottomRect hands this out together with
      // a spacer of the same height.
      expandedRect = new Rect(rectLeft, rectTop - expandHeight, rectRight, rectBottom - expandHeight);
      
      initLinkMicView(layout);
      if (linkMicView != null)
      {
        linkMicView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
          @Override
          public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
          {
            // Only an upward move of the bottom edge is reported; growth or no change is ignored.
            // Example: oldBottom 1680 and bottom 1620 give 60 px, which is 20 dip at density 3 and
            // is passed to onProgress.
            int shrink = oldBottom - bottom;
            if (shrink > 0)
            {
              int shrinkDip = DeviceManager.px2dip(NormalAnchorLinkMicView.this.getContext(), shrink);
              if (callBack != null) {
                callBack.onProgress(shrinkDip);
              }
            }
          }
        });
        int[] backgrounds = new int[] { R.drawable.room_default_bkg_1, R.drawable.room_default_bkg_2 };
        // Adding 0.5 and truncating maps random values below 0.5 to index 0 and the rest to 1,
        // e.g. 0.3 gives 0.8 and index 0, 0.7 gives 1.2 and index 1, so each background has an
        // even chance.
        int i = (int)(Math.random() * 1.0D + 0.5D);
        bgImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(backgrounds[i]).showImageForEmptyUri(backgrounds[i]).showImageOnFail(backgrounds[i]).build();
      }
    }
  }
  
  @Override
  public void onTimeChanged(long time) {}
  
  @Override
  public void onMessage(String message)
  {
    linkMicName = AppRuntime.getContext().getString(R.string.normal_link_mic);
  }
  
  @Override
  public void reset() {}
  
  @Override
  public void dismiss() {}
  
  @Override
  public void setVisible(boolean visible)
  {
    // Inverted mapping: true sets the request container GONE (8) and false sets it VISIBLE (0).
    requestContainer.setVisibility(visible ? 8 : 0);
  }
  
  @Override
  public void onBind() {}
  
  @Override
  public void enqueueUser(LinkMicProto.LinkUserInfo userInfo)
  {
    // Only viewers with a nonzero uid, a positive nobility level and a nonzero nobility id are
    // queued.
    if ((userInfo != null) && (userInfo.get() != null) && (userInfo.uid.get() != 0L) && (userInfo.nobility_level.get() > 0) && (userInfo.nobility_id.get() != 0L)) {
      try
      {
        queueLock.lock();
        // Once 10 viewers are waiting, new ones are dropped silently. A display loop is started
        // only when none is running, because a running loop pulls the new entry on its next step.
        if (linkUserQueue.size() < 10)
        {
          linkUserQueue.add(userInfo);
          if (!isNobilityShowing) {
            // Called while holding queueLock; showNextNobilityUser locks it again, which works
            // because ReentrantLock allows the same thread to reacquire it.
            showNextNobilityUser();
          }
        }
      }
      finally
      {
        queueLock.unlock();
      }
    }
  }
  
  @Override
  public void onPositionChanged(int position)
  {
    // Stores the queue position and formats it into the waiting text. The linkMicView resources
    // are used because bottomWording is only non-null after inflation.
    waitingCount = position;
    if (bottomWording != null) {
      bottomWording.setText(String.format(linkMicView.getResources().getText(R.string.linkmic_waiting).toString(), new Object[] { Integer.valueOf(waitingCount) }));
    }
  }
  
  /**
   * One step of the noble display loop. It pops the head of the queue under the lock and then
   * updates the views outside it. After the bounce-in ends, the existing delayed call repeats the
   * step, so the loop drains the queue one user every five seconds or so. When the queue is empty
   * it clears isNobilityShowing and puts the request card back.
   */
  private void showNextNobilityUser()
  {
    LinkMicProto.LinkUserInfo userInfo = null;
    try
    {
      queueLock.lock();
      if (linkUserQueue.size() > 0)
      {
        userInfo = (LinkMicProto.LinkUserInfo)linkUserQueue.get(0);
        linkUserQueue.remove(0);
        isNobilityShowing = true;
      }
      else
      {
        isNobilityShowing = false;
      }
    }
    finally
    {
      queueLock.unlock();
    }
    if (userInfo == null)
    {
      nobilityContainer.setVisibility(8);
      requestContainer.setVisibility(0);
    }
    else
    {
      ImageLoader.getInstance().displayImage(userInfo.logo_url.get().toString(), nobilityHead, headImageOptions);
      // Medal image URL is built from the nobility id; no display options are passed, so the
      // loader's defaults apply.
      ImageLoader.getInstance().displayImage("https://static.example/resource/medal_info/" + userInfo.nobility_id.get() + "_30.png", nobilityMedal);
      nobilityName.setText(userInfo.nick_name.get().toString());
      nobilityContainer.setVisibility(0);
      requestContainer.setVisibility(8);
      YoYo.with(Techniques.BounceInRight).onEnd(new YoYo.AnimatorCallback()
      {
        @Override
        public void call(android.animation.Animator animator)
        {
          // show the next queued user after five seconds
          ThreadCenter.postDelayed(NormalAnchorLinkMicView.this, new Runnable()
          {
            public void run()
            {
              NormalAnchorLinkMicView.this.showNextNobilityUser();
            }
          }, 5000L);
        }
      }).playOn(nobilityContainer);
    }
  }
  
  @Override
  public void setCallBack(ILinkMicViewPresent.CallBack callBack)
  {
    this.callBack = callBack;
  }
  
  @Override
  public Rect getTopRect()
  {
    // Collapses the spacer to nothing so the panel sits in its resting box, which is returned.
    spaceView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    return originRect;
  }
  
  @Override
  public Rect getBottomRect()
  {
    // Grows the spacer by expandHeight so the panel matches the raised box that is returned.
    spaceView.setLayoutParams(new LinearLayout.LayoutParams(0, expandHeight));
    return expandedRect;
  }
  
  @Override
  public Rect getRectAt(float offsetDip)
  {
    // The box is shifted up by the offset converted to pixels, e.g. 10 dip at density 3 moves both
    // top and bottom up by 30 px. It returns null when bindLayout has not set originRect.
    int i = DeviceManager.dip2px(getContext(), offsetDip);
    if (originRect == null)
    {
      LogUtil.info("NormalAnchorLinkMicView", "wtf, mOriginRect is null");
      return null;
    }
    return new Rect(originRect.left, originRect.top - i, originRect.right, originRect.bottom - i);
  }
  
  @Override
  public Context getContext()
  {
    return context;
  }
  
  @Override
  public void onUserInfo(LinkUserInfo userInfo)
  {
    linkUserInfo = userInfo;
  }
  
  @Override
  public void onStateChanged(int state, String errMsg)
  {
    if (linkMicView == null) {
      return;
    }
    LogUtil.error("NormalAnchorLinkMicView", "showErrorView:" + state + ";errMsg:" + errMsg);
    // State 4 clears the error overlay and its spinner and state 5 changes nothing. 860001 shows
    // the overlay without the spinner and always shows the tip text, even if errMsg is empty. Any
    // other state shows the overlay with the spinner and shows the tip only for a non-empty
    // message.
    switch (state)
    {
    default: 
      errorContainer.setVisibility(0);
      loadingAnim.setVisibility(0);
      if (TextUtils.isEmpty(errMsg))
      {
        errorTips.setVisibility(8);
        return;
      }
      errorTips.setText(errMsg);
      errorTips.setVisibility(0);
      return;
    case 4: 
      errorContainer.setVisibility(8);
      loadingAnim.setVisibility(8);
      return;
    case 5: 
      return;
    case 860001: 
      errorContainer.setVisibility(0);
      loadingAnim.setVisibility(8);
      errorTips.setText(errMsg);
      errorTips.setVisibility(0);
      return;
    }
  }
  
  @Override
  public void onShow()
  {
    if (linkMicView == null) {
      return;
    }
    LogUtil.error("NormalAnchorLinkMicView", "linkSwitchOn");
    linkMicView.setVisibility(0);
    // INVISIBLE (4) rather than GONE keeps the card's space while it waits; animateShowRequest
    // makes it VISIBLE when its slide starts.
    requestContainer.setVisibility(4);
    videoContainer.setVisibility(8);
    animateShowRequest();
  }
  
  private void initLinkMicView(LinearLayout layout)
  {
    // The flag is set before the linkMicView check, so a second call returns early either way.
    if ((layout == null) || (this.layoutInitialized)) {
      return;
    }
    LogUtil.error("NormalAnchorLinkMicView", "anchorView:initLinkMicView");
    this.layoutInitialized = true;
    if (linkMicView != null)
    {
      Log.i("NormalAnchorLinkMicView", "mLinkMicView is not null, just return");
      return;
    }
    layout.removeAllViews();
    // Inflates straight into the given layout (attachToRoot true), which then becomes linkMicView
    // itself and starts hidden. The parent checks only log and do not stop setup.
    LayoutInflater.from(layout.getContext()).inflate(R.layout.layout_anchor_linkmic, layout, true);
    ViewParent parent = layout.getParent();
    if (parent == null) {
      Log.i("NormalAnchorLinkMicView", "viewStub parent is null");
    }
    if (!(parent instanceof ViewGroup)) {
      Log.i("NormalAnchorLinkMicView", "viewStub parent is not ViewGroup");
    }
    linkMicView = layout;
    linkMicView.setVisibility(8);
    requestContainer = linkMicView.findViewById(R.id.linkmic_request_container);
    topWording = ((TextView)linkMicView.findViewById(R.id.linkmic_request_top_wording));
    bottomWording = ((TextView)linkMicView.findViewById(R.id.linkmic_request_bottom_wording));
    videoContainer = linkMicView.findViewById(R.id.linkmic_video_container);
    bgContainer = linkMicView.findViewById(R.id.linkmic_bg_container);
    settingContainer = linkMicView.findViewById(R.id.linkmic_setting_container);
    linkingContainer = linkMicView.findViewById(R.id.linkmic_linking_container);
    countdownContainer = linkMicView.findViewById(R.id.linkmic_countdown_container);
    bgImage = ((ImageView)linkMicView.findViewById(R.id.linkmic_bg));
    miniHead = ((ImageView)linkMicView.findViewById(R.id.linkmic_mini_head));
    linkingTips = ((TextView)linkMicView.findViewById(R.id.linkmic_linking_tips));
    audienceName = ((TextView)linkMicView.findViewById(R.id.linkmic_audience_name));
    closeView = linkMicView.findViewById(R.id.linkmic_close);
    closeView.setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        // Action 0 is DOWN and dims the button. 1 is UP and restores it before asking for
        // confirmation. 3 is CANCEL and only restores it.
        switch (event.getAction())
        {
        case 0: 
          view.setAlpha(0.5F);
          break;
        case 1: 
          view.setAlpha(1.0F);
          // The cast requires the context to be a FragmentActivity. The dialog opens only when no
          // fragment tagged "audience_close" is in the activity's fragment manager.
          if (((FragmentActivity)getContext()).getFragmentManager().findFragmentByTag("audience_close") == null) {
            NowDialogUtil.createDialog(context, null, "确定结束连麦？", "取消", "确定", new DialogInterface.OnClickListener()
            {
              public void onClick(DialogInterface dialog, int which)
              {
                if (dialog != null) {
                  dialog.dismiss();
                }
              }
            }, new DialogInterface.OnClickListener()
            {
              public void onClick(DialogInterface dialog, int which)
              {
                if (linkMicBiz != null)
                {
                  // Flag is set before closeLink so it is already true if a state callback arrives
                  // during the close.
                  isClosedByUser = true;
                  linkMicBiz.closeLink(linkUserInfo, true);
                  if (linkMicBiz.getRoomInfo() != null) {
                    // obj3 is 1 when the link is not a video link and 0 when it is.
                    new ReportTask().setModule("video").setAction("close").putInt("obj1", 0).putInt("obj2", 0).putLong("anchor", linkMicBiz.getRoomInfo().getAnchorUin()).putLong("roomid", linkMicBiz.getRoomInfo().getRoomId()).putInt("obj3", !linkMicBiz.isVideoLink() ? 1 : 0).report();
                  }
                }
              }
            }).show();
          }
          break;
        case 3: 
          view.setAlpha(1.0F);
          break;
        default: 
          break;
        }
        // Returning true consumes every touch, so the close button never gets a regular click
        // callback.
        return true;
      }
    });
    errorContainer = linkMicView.findViewById(R.id.linkmic_error_container);
    errorTips = ((TextView)linkMicView.findViewById(R.id.linkmic_error_tips));
    loadingAnim = linkMicView.findViewById(R.id.linkmic_loading_ani);
    nobilityContainer = linkMicView.findViewById(R.id.linkmic_nobility_container);
    nobilityHead = ((ImageView)linkMicView.findViewById(R.id.linkmic_nobility_head));
    nobilityName = ((TextView)linkMicView.findViewById(R.id.linkmic_nobility_name));
    nobilityMedal = ((ImageView)linkMicView.findViewById(R.id.linkmic_nobility_medal));
    infoContainer = linkMicView.findViewById(R.id.linkmic_info_container);
    infoContainer.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        if (linkMicBiz != null)
        {
          linkMicBiz.onInfoClick();
          // obj1 records which card was tapped: "1" while the noble card is visible, "0"
          // otherwise.
          if (nobilityContainer.getVisibility() == 0)
          {
            if (linkMicBiz.getRoomInfo() != null) {
              new ReportTask().setModule("video").setAction("click").putString("obj1", "1").putLong("anchor", linkMicBiz.getRoomInfo().getAnchorUin()).putLong("roomid", linkMicBiz.getRoomInfo().getRoomId()).report();
            }
          }
          else if (linkMicBiz.getRoomInfo() != null) {
            new ReportTask().setModule("video").setAction("click").putString("obj1", "0").putLong("anchor", linkMicBiz.getRoomInfo().getAnchorUin()).putLong("roomid", linkMicBiz.getRoomInfo().getRoomId()).report();
          }
        }
      }
    });
    spaceView = linkMicView.findViewById(R.id.linkmic_space);
    voiceEffect = ((VoiceLinkMicEffect)linkMicView.findViewById(R.id.rl_voice_effect));
    nextText = ((TextView)linkMicView.findViewById(R.id.limit_link_mic_next_text));
    nextHeadView = ((ImageView)linkMicView.findViewById(R.id.limit_next_prepare_headview));
    voiceEffect.setVisibility(8);
    
    countdownAnim = ((LottieAnimationView)linkMicView.findViewById(R.id.linkmic_countdown_anim));
    countdownAnim.setAnimation("link_mic_countdown.json");
    countdownAnim.setProgress(0.0F);
    countdownAnim.setVisibility(8);
    
    // When the countdown plays, the listener below reveals the animation at its start and hides
    // the countdown container at its end. For a voice link (linkType 1) it then shows the voice
    // effect and ripple, which onResume delays while a countdown is running.
    countdownAnim.a(new android.animation.Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(android.animation.Animator animator)
      {
        if (countdownAnim != null) {
          countdownAnim.setVisibility(0);
        }
      }
      
      @Override
      public void onAnimationEnd(android.animation.Animator animator)
      {
        if (countdownContainer != null) {
          countdownContainer.setVisibility(8);
        }
        if ((linkUserInfo != null) && (linkUserInfo.linkType == 1))
        {
          setVoiceEffectVisible(true);
          startVoiceRipple();
        }
      }
      
      @Override
      public void onAnimationCancel(android.animation.Animator animator) {}
      
      @Override
      public void onAnimationRepeat(android.animation.Animator animator) {}
    });
  }
  
  @Override
  public void onHide()
  {
    LogUtil.error("NormalAnchorLinkMicView", "linkSwitchOff");
    animateHideRequest();
  }
  
  @Override
  public void onStart()
  {
    LogUtil.error("NormalAnchorLinkMicView", "linkRequesting");
  }
  
  @Override
  public void onStop()
  {
    LogUtil.error("NormalAnchorLinkMicView", "linkCancelRequest");
  }
  
  /**
   * Shows the in-progress linking screen. It cancels a pending close from onUserInfoChanged and
   * slides the video area in only when it is not already visible, so repeated calls do not replay
   * the slide.
   */
  @Override
  public void onPause()
  {
    if (linkMicView == null) {
      return;
    }
    LogUtil.error("NormalAnchorLinkMicView", "linking");
    linkMicView.setVisibility(0);
    ThreadCenter.removeTask(this, closeLinkingRunnable);
    videoContainer.clearAnimation();
    if (videoContainer.getVisibility() != 0)
    {
      videoContainer.setVisibility(0);
      animateShowVideoContent();
    }
    bgContainer.setVisibility(0);
    linkingContainer.setVisibility(0);
    linkingTips.setVisibility(0);
    miniHead.setVisibility(0);
    // Undoes the 4x scale and zero alpha that animateCloseAvatar leaves on the mini head and
    // background.
    miniHead.setScaleY(1.0F);
    miniHead.setScaleX(1.0F);
    miniHead.setAlpha(1.0F);
    bgContainer.setAlpha(1.0F);
    // Settings are wired only when the linked user is not the logged-in account.
    if ((linkUserInfo != null) && (linkUserInfo.uid != AppRuntime.getAccountInfo().getUid())) {
      settingContainer.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          if (linkMicBiz != null) {
            linkMicBiz.openSetting(0L, false);
          }
        }
      });
    }
    if ((linkUserInfo != null) && (!TextUtils.isEmpty(linkUserInfo.headUrl)))
    {
      ImageLoader.getInstance().displayImage(linkUserInfo.headUrl, bgImage, bgImageOptions);
      ImageLoader.getInstance().displayImage(linkUserInfo.headUrl, miniHead, headImageOptions);
    }
  }
  
  @Override
  public void onResume()
  {
    if (linkMicView == null) {
      return;
    }
    LogUtil.error("NormalAnchorLinkMicView", "showLinkVideo");
    videoContainer.clearAnimation();
    videoContainer.invalidate();
    linkMicView.setVisibility(0);
    settingContainer.setVisibility(0);
    // Countdown runs only while the biz reports a positive countdown; countdownAnim is null after
    // onRefresh, which skips it.
    if ((countdownAnim != null) && (linkMicBiz != null) && (linkMicBiz.getCountdown() > 0))
    {
      countdownContainer.setVisibility(0);
      countdownAnim.c();
    }
    // linkType 0 zooms and fades the avatar away to reveal the video and shows the nickname if
    // there is one. linkType 1 keeps the background, hides the avatar and shows the voice effect,
    // starting the ripple now only if no countdown will do it later.
    if ((linkUserInfo != null) && (linkUserInfo.linkType == 0))
    {
      animateCloseAvatar();
      setVoiceEffectVisible(false);
      if ((linkUserInfo != null) && (!TextUtils.isEmpty(linkUserInfo.nickName)))
      {
        audienceName.setVisibility(0);
        audienceName.setText(linkUserInfo.nickName);
      }
    }
    else if ((linkUserInfo != null) && (linkUserInfo.linkType == 1))
    {
      linkingContainer.setVisibility(8);
      audienceName.setVisibility(0);
      audienceName.setText("");
      miniHead.setVisibility(8);
      bgContainer.setAlpha(1.0F);
      bgContainer.setVisibility(0);
      if (linkMicBiz.getCountdown() <= 0)
      {
        setVoiceEffectVisible(true);
        startVoiceRipple();
      }
    }
  }
  
  @Override
  public void onReset()
  {
    LogUtil.error("NormalAnchorLinkMicView", "linkVideoPause");
    // Keeps the video and background on screen but turns off the voice effect and its ripple.
    videoContainer.setVisibility(0);
    bgContainer.setAlpha(1.0F);
    bgContainer.setVisibility(0);
    settingContainer.setVisibility(0);
    setVoiceEffectVisible(false);
    stopVoiceRipple();
  }
  
  @Override
  public void onRelease() {}
  
  @Override
  public void onUserInfoChanged(LinkUserInfo userInfo, boolean skip)
  {
    // With skip set, or before the layout exists, nothing changes.
    if ((linkMicView == null) || (skip)) {
      return;
    }
    LogUtil.error("NormalAnchorLinkMicView", "linkClose");
    setVoiceEffectVisible(false);
    stopVoiceRipple();
    settingContainer.setVisibility(8);
    countdownContainer.setVisibility(8);
    bgContainer.setAlpha(1.0F);
    bgContainer.setVisibility(0);
    audienceName.setVisibility(8);
    if (isClosedByUser) {
      isClosedByUser = false;
    }
    // Slides the video area away 3.5 s later; onPause removes this task if linking resumes first.
    ThreadCenter.postDelayed(this, closeLinkingRunnable, 3500L);
  }
  
  @Override
  public void onLayoutChanged(boolean moveUp, int height, boolean onlyWhenRequesting)
  {
    LogUtil.info("NormalAnchorLinkMicView", "moveUpView" + " : " + moveUp + ", " + height + ", " + onlyWhenRequesting);
    // When onlyWhenRequesting is true, the spacer changes only while the request card is visible.
    if ((linkMicView == null) || ((onlyWhenRequesting) && (requestContainer.getVisibility() != 0))) {
      return;
    }
    if (moveUp)
    {
      // Raising the panel means giving the spacer the requested pixel height; any other call
      // collapses it.
      spaceView.setLayoutParams(new LinearLayout.LayoutParams(2, height));
      return;
    }
    spaceView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
  }
  
  @Override
  public void onProgressChanged(boolean shown, float heightDip)
  {
    LogUtil.info("NormalAnchorLinkMicView", "onChatViewShower: " + shown + ", " + heightDip);
    // A hidden chat view raises the panel by heightDip converted to pixels, bypassing the
    // requesting check. The dip value is passed to callBack in both cases.
    if (!shown) {
      onLayoutChanged(true, DeviceManager.dip2px(getContext(), heightDip), false);
    }
    if (callBack != null) {
      callBack.onProgress(heightDip);
    }
  }
  
  @Override
  public void bindBiz(ILinkMicBiz biz)
  {
    linkMicBiz = biz;
  }
  
  @Override
  public void onRefresh()
  {
    if (countdownAnim != null)
    {
      countdownAnim.b();
      countdownAnim.clearAnimation();
      // Nulling the field makes the countdown listener's null checks and onResume's countdown
      // branch skip it from now on.
      countdownAnim = null;
    }
    // Drops this view's pending tasks, including the noble display loop and the delayed close.
    ThreadCenter.clear(this);
    
    stopVoiceRipple();
  }
  
  private void animateShowRequest()
  {
    // Slides the info card in from one panel width (120 dip) to the right back to 0 over 350 ms,
    // overshooting slightly. Texts are set at the start: size unit 1 is dip and color -1 is opaque
    // white.
    ObjectAnimator animator = ObjectAnimator.ofFloat(infoContainer, "translationX", new float[] { rectRight - rectLeft, 0.0F });
    animator.setDuration(350L);
    animator.setInterpolator(new OvershootInterpolator(0.85F));
    animator.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationStart(android.animation.Animator animation)
      {
        requestContainer.setVisibility(0);
        topWording.setVisibility(0);
        topWording.setTextSize(1, 12.0F);
        topWording.setTextColor(-1);
        topWording.setText(linkMicView.getResources().getText(R.string.normal_link));
        bottomWording.setVisibility(0);
        bottomWording.setTextSize(1, 10.0F);
        bottomWording.setText(linkMicView.getResources().getText(R.string.limit_link_mic_wait_audience));
      }
    });
    animator.start();
  }
  
  private void animateHideRequest()
  {
    // Reverse slide of animateShowRequest. The whole panel is set GONE only when the slide ends,
    // so the card stays visible while it moves.
    ObjectAnimator animator = ObjectAnimator.ofFloat(infoContainer, "translationX", new float[] { 0.0F, rectRight - rectLeft });
    animator.setDuration(350L);
    animator.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationEnd(android.animation.Animator animation)
      {
        if (linkMicView != null) {
          linkMicView.setVisibility(8);
        }
      }
    });
    animator.start();
  }
  
  private void animateCloseLinking()
  {
    LogUtil.debug("NormalAnchorLinkMicView", "closeLinkingAnim()");
    // Moves the video area down by the panel height (160 dip) over 500 ms, then hides it and the
    // error overlay.
    ObjectAnimator animator = ObjectAnimator.ofFloat(videoContainer, "translationY", new float[] { 0.0F, rectBottom - rectTop });
    animator.setDuration(500L);
    animator.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationEnd(android.animation.Animator animation)
      {
        videoContainer.setVisibility(8);
        errorContainer.setVisibility(8);
      }
    });
    animator.start();
  }
  
  private Runnable closeLinkingRunnable = new Runnable()
  {
    public void run()
    {
      animateCloseLinking();
    }
  };
  
  private void animateShowVideoContent()
  {
    LogUtil.debug("NormalAnchorLinkMicView", "showVideoContentAnim()");
    // Mirror of animateCloseLinking: the video area rises from one panel height below into place.
    ObjectAnimator animator = ObjectAnimator.ofFloat(videoContainer, "translationY", new float[] { rectBottom - rectTop, 0.0F });
    animator.setDuration(500L);
    animator.start();
  }
  
  private void animateCloseAvatar()
  {
    // Over 500 ms the mini head grows to 4x while it and the background fade to transparent. The
    // background and linking containers are set GONE afterward; onPause resets these values.
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(miniHead, "scaleY", new float[] { 1.0F, 4.0F });
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(miniHead, "scaleX", new float[] { 1.0F, 4.0F });
    ObjectAnimator headAlphaAnimator = ObjectAnimator.ofFloat(miniHead, "alpha", new float[] { 1.0F, 0.0F });
    ObjectAnimator bgAlphaAnimator = ObjectAnimator.ofFloat(bgContainer, "alpha", new float[] { 1.0F, 0.0F });
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(new android.animation.Animator[] { headAlphaAnimator, bgAlphaAnimator, scaleYAnimator, scaleXAnimator });
    animatorSet.setDuration(500L);
    animatorSet.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationStart(android.animation.Animator animation)
      {
        linkingTips.setVisibility(8);
      }
      
      @Override
      public void onAnimationEnd(android.animation.Animator animation)
      {
        bgContainer.setVisibility(8);
        linkingContainer.setVisibility(8);
      }
    });
    animatorSet.start();
  }
  
  private void setVoiceEffectVisible(boolean visible)
  {
    // When hidden, the next-user text is emptied but its visibility is left unchanged.
    voiceEffect.setVisibility(visible ? 0 : 8);
    if (visible)
    {
      nextHeadView.setVisibility(0);
      nextText.setVisibility(0);
      if (linkUserInfo != null)
      {
        ImageLoader.getInstance().displayImage(linkUserInfo.headUrl, nextHeadView, headImageOptions);
        nextText.setText(linkUserInfo.nickName);
      }
    }
    else
    {
      nextHeadView.setVisibility(8);
      nextText.setText("");
    }
  }
  
  private void startVoiceRipple()
  {
    // Avoids restarting a ripple that is already running when both the countdown end and onResume
    // request it.
    if (voiceEffect.isRippleAnimationRunning()) {
      LogUtil.info("NormalAnchorLinkMicView", "voice anim is playing");
    } else {
      voiceEffect.startRippleAnimation();
    }
  }
  
  private void stopVoiceRipple()
  {
    LogUtil.info("NormalAnchorLinkMicView", "voice anim has stopped");
    voiceEffect.stopRippleAnimation();
  }
}
