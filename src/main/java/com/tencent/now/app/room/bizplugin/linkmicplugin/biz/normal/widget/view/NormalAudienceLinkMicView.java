/*
 * Drives the audience-side link-mic widget in a live room. It inflates one layout into a host
 * LinearLayout, then shows, hides and animates the widget's parts as the presenter calls the
 * ILinkMicViewPresent hooks: the request button and wait spinner, the video box, the countdown,
 * the setting panel and the voice ripple. bindLayout must run first, because it builds the
 * rectangles and child views that the other hooks read, and several hooks return early while
 * linkMicView is null. The flags linkSwitchOn, requesting, needCountdown and closedByUser,
 * together with linkUser, carry state between calls, and user taps are forwarded to the bound
 * ILinkMicBiz. Animations chain through their listeners from reveal to countdown to settings, and
 * delayed tasks are posted to ThreadCenter with this object as key so that onResume, onPause and
 * onDestroyed can remove them.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.normal.widget.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.linkmic.LinkMicProto;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.misc.widget.VoiceLinkMicEffect;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.ILinkMicBiz;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.normal.widget.linklist.INormalLinkMic;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.normal.widget.linklist.LinkListAudienceDialog;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;
import com.tencent.now.app.room.bizplugin.linkmicplugin.statusmachine.CameraSwitchEvent;
import com.tencent.now.app.room.bizplugin.linkmicplugin.utils.DisableRequestLinkMic;
import com.tencent.now.app.room.bizplugin.linkmicplugin.utils.LinkMicUtils;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.ClipImageView;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.ILinkMicViewPresent;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.RoundBackView;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.ViewDragProxy;
import com.tencent.now.app.start.widget.bubbleview.BubbleTextVew;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.app.videoroom.rocket.adapter.AnimatorAdapter;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;

public class NormalAudienceLinkMicView
  implements ThreadCenter.HandlerKeyable, ILinkMicViewPresent
{
  /**
   * Both labels are read from resources when the class loads, so the application context must
   * already be available at that point.
   */
  private static final String[] chatModelNames = { AppRuntime.getContext().getString(R.string.chat_model_video), AppRuntime.getContext().getString(R.string.chat_model_voice) };
  private View giftIconView;
  private LottieAnimationView countdownAnim;
  private View errorContainer;
  private TextView errorTips;
  private View loadingView;
  /**
   * mOriginRect is the box the widget occupies, in screen pixels, and mShiftedRect is the same box
   * lifted by moveUpHeight. Both are created in bindLayout and refilled by refreshScreenSize, so
   * they stay null before binding.
   */
  private Rect mShiftedRect;
  private Rect mOriginRect;
  private Context context;
  /**
   * Last measured screen height. It starts at zero, so the first real measurement always fills the
   * rectangles; after that they are recomputed only when the height changes.
   */
  private int screenHeight;
  private int moveUpHeight;
  private View linkMicView;
  private View videoContainer;
  private View bgContainer;
  private View settingContainer;
  private View linkingContainer;
  private View linkingAudienceContainer;
  private ClipImageView bgImage;
  private RoundBackView mongoliaLayer;
  private TextView requestTopText;
  private TextView requestBottomText;
  private View requestContainer;
  private View startRequestContainer;
  private View closeView;
  private View cameraView;
  private View settingView;
  private View spaceView;
  private ILinkMicBiz linkMicBiz;
  private LinkUserInfo linkUser;
  protected String linkMicTitle = AppRuntime.getContext().getString(R.string.normal_link_mic);
  private TextView startLinkmicText;
  private TextView modelText;
  /**
   * Edges of the widget box in pixels, set in refreshScreenSize. rectRight - rectLeft is the slide
   * distance of the request button, and rectBottom - rectTop is the drop distance of the video
   * box.
   */
  private int rectLeft;
  private int rectTop;
  private int rectRight;
  private int rectBottom;
  private DisplayImageOptions backgroundOptions;
  /**
   * Stays true until the countdown for the current link has run once. onRefresh clears it and
   * onUserInfoChanged sets it again, so the countdown and the success report each fire once per
   * link.
   */
  private boolean needCountdown = true;
  protected DisplayImageOptions defaultHeadOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_img).showImageForEmptyUri(R.drawable.default_head_img).showImageOnFail(R.drawable.default_head_img).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
  private TextView audienceNameText;
  /**
   * Set when the local user confirms the close dialog. onUserInfoChanged reads and clears it, and
   * slides the box out at once instead of after the 3.5 s delay.
   */
  private boolean closedByUser = false;
  /**
   * Guards initLinkMicView so the layout is inflated at most once per instance.
   */
  private boolean initialized = false;
  /**
   * Set by onShow and cleared by onHide. While it is false, setVisible shows no request view.
   */
  private boolean linkSwitchOn = false;
  /**
   * True from onStart until onPause, or until the local user's link ends in onUserInfoChanged. It
   * chooses which request view setVisible shows and gates the success report in onRefresh.
   */
  private boolean requesting = false;
  ILinkMicViewPresent.CallBack callBack;
  /**
   * Posted 3 s after the bubble popup appears. It checks isShowing, so a popup already closed by
   * an outside touch is not dismissed a second time.
   */
  private Runnable dismissPopupTask = new Runnable()
  {
    @Override
    public void run()
    {
      if ((NormalAudienceLinkMicView.this.popupWindow != null) && (NormalAudienceLinkMicView.this.popupWindow.isShowing())) {
        NormalAudienceLinkMicView.this.popupWindow.dismiss();
      }
    }
  };
  private PopupWindow popupWindow;
  private LinkListAudienceDialog audienceDialog;
  private ViewDragProxy dragProxy;
  TextView nextText;
  ImageView nextHeadView;
  VoiceLinkMicEffect voiceEffect;
  /**
   * Sends each CameraSwitchEvent to linkMicBiz.switchCamera. The detach listener in
   * initLinkMicView removes its handlers and sets the field to null.
   */
  public Eventor eventor = new Eventor().addOnEvent(new OnEvent<CameraSwitchEvent>()
  {
    @Override
    public void onRecv(CameraSwitchEvent eventType)
    {
      onCameraSwitch((CameraSwitchEvent)eventType);
    }
    
    public void onCameraSwitch(CameraSwitchEvent event)
    {
      if (NormalAudienceLinkMicView.this.linkMicBiz != null) {
        NormalAudienceLinkMicView.this.linkMicBiz.switchCamera();
      }
    }
  });
  private int slideHeight;
  /**
   * Empty trigger handed to the ViewDragProxy that wraps the request container.
   */
  private ViewDragProxy.ScrollTrigger scrollTrigger = new ViewDragProxy.ScrollTrigger() {};
  private ImageView audienceHead;
  private ImageView waitIcon;
  private ObjectAnimator waitAnimator;
  /**
   * Restarts the wait-icon spin only if the animator still exists and is idle. The spinner's end
   * listener posts this task 1 s later, so the icon turns for 1 s, pauses for 1 s, and repeats.
   */
  private Runnable waitRotateTask = new Runnable()
  {
    @Override
    public void run()
    {
      if ((NormalAudienceLinkMicView.this.waitAnimator != null) && (!NormalAudienceLinkMicView.this.waitAnimator.isStarted())) {
        NormalAudienceLinkMicView.this.waitAnimator.start();
      }
    }
  };
  /**
   * Delayed exit posted by onUserInfoChanged. onResume removes it so that a new link is not hidden
   * by the exit of the previous one.
   */
  private Runnable slideOutTask = new Runnable()
  {
    @Override
    public void run()
    {
      NormalAudienceLinkMicView.this.slideOutLinkView();
    }
  };
  
  @Override
  public void setCallBack(ILinkMicViewPresent.CallBack mCallBack)
  {
    this.callBack = mCallBack;
  }
  
  @Override
  public void onTimeChanged(long gpsTime) {}
  
  @Override
  public void onMessage(String path)
  {
    // The label always goes back to the normal link-mic title whatever path is passed. modelText
    // is read without a check, so bindLayout must have run.
    this.linkMicTitle = AppRuntime.getContext().getString(R.string.normal_link_mic);
    this.modelText.setText(this.linkMicTitle);
  }
  
  @Override
  public void reset()
  {
    // Closes the audience list dialog if one is open; the dialog's onDismiss listener then sets
    // the field to null.
    if (this.audienceDialog != null) {
      this.audienceDialog.dismiss();
    }
  }
  
  @Override
  public void dismiss()
  {
    // Shows a bubble popup above the request container instead of hiding anything, then schedules
    // dismissPopupTask to close it after 3 s.
    View contentView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.layout_popup_text, null);
    BubbleTextVew bubbleTextVew = (BubbleTextVew)contentView.findViewById(R.id.bubble_tv);
    bubbleTextVew.setText(AppRuntime.getContext().getString(R.string.link_popup_find_other_anchor));
    // The PopupWindow is built on first use with WRAP_CONTENT (-2) size, made focusable and
    // closable by outside touches, and reused on later calls.
    if (this.popupWindow == null)
    {
      this.popupWindow = new PopupWindow(contentView, -2, -2);
      this.popupWindow.setFocusable(true);
      this.popupWindow.setOutsideTouchable(true);
    }
    // Without the anchor view there is nowhere to place the popup, so the method logs and returns.
    if (this.requestContainer == null)
    {
      LogUtil.error("NormalAudienceLinkMicView", "showPopupOnLinkEnter parent view is null, don't show popup window");
      return;
    }
    // The popup is shown only when the room activity is on top or no top activity is tracked, so
    // it does not appear over another screen.
    if ((AppRuntime.getActivityMgr().getTopActivity() == null) || ((AppRuntime.getActivityMgr().getTopActivity() instanceof RoomActivity)))
    {
      // Example: if 155 dp is 465 px and the container is 300 px wide, xOffset is 465 - 150 = 315,
      // and passing it negated moves the popup 315 px left. yOffset lifts the popup by the anchor
      // height plus 72 dp, so its top edge sits 72 dp above the anchor's top instead of below its
      // bottom.
      int xOffset = DeviceManager.dip2px(AppRuntime.getContext(), 155.0F) - this.requestContainer.getWidth() / 2;
      int yOffset = this.requestContainer.getHeight() + DeviceManager.dip2px(AppRuntime.getContext(), 72.0F);
      // Any exception thrown while showing is logged, and in that case no dismiss task is posted.
      try
      {
        this.popupWindow.showAsDropDown(this.requestContainer, -xOffset, -yOffset);
        ThreadCenter.postDelayed(this, this.dismissPopupTask, 3000L);
      }
      catch (Exception e)
      {
        LogUtil.error("NormalAudienceLinkMicView", "show popup exception: " + e.getMessage());
      }
    }
  }
  
  @Override
  public void bindLayout(LinearLayout layout)
  {
    // With a null layout nothing is set up, and the later hooks that need the views find
    // linkMicView still null.
    if (layout != null)
    {
      this.context = layout.getContext();
      this.mOriginRect = new Rect();
      this.mShiftedRect = new Rect();
      refreshScreenSize(layout);
      initLinkMicView(layout);
      if (this.linkMicView != null)
      {
        // The host can move when the window resizes, so each layout change measures the screen
        // again. A rise of the bottom edge is reported to the callback in dp: for example,
        // oldBottom 1800 and bottom 1200 give 600 px, which px2dip converts before onProgress is
        // called.
        this.linkMicView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
          @Override
          public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
          {
            NormalAudienceLinkMicView.this.refreshScreenSize(v);
            if (oldBottom - bottom > 0)
            {
              int dp = DeviceManager.px2dip(NormalAudienceLinkMicView.this.getContext(), oldBottom - bottom);
              if (NormalAudienceLinkMicView.this.callBack != null) {
                NormalAudienceLinkMicView.this.callBack.onProgress(dp);
              }
            }
          }
        });
        int[] bgDrawableIds = { R.drawable.room_default_bkg_1, R.drawable.room_default_bkg_2 };
        // Picks one of the two placeholder backgrounds. Math.random() + 0.5 truncated to int is 0
        // for draws under 0.5 and 1 otherwise: a draw of 0.3 gives 0.8 and index 0, and 0.7 gives
        // 1.2 and index 1.
        int defaultRes = (int)(Math.random() * 1.0D + 0.5D) >= 1 ? 1 : 0;
        // The chosen placeholder is used for loading, empty URL and failure when onResume loads
        // the head URL into the background and the linking head.
        this.backgroundOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(bgDrawableIds[defaultRes]).showImageForEmptyUri(bgDrawableIds[defaultRes]).showImageOnFail(bgDrawableIds[defaultRes]).build();
      }
    }
  }
  
  private void refreshScreenSize(View layout)
  {
    // The cast requires the view's context to be an Activity. On notched devices the height comes
    // from DeviceManager instead of the decor view.
    Window window = ((Activity)layout.getContext()).getWindow();
    if (window == null) {
      return;
    }
    int actualScreenHeight;
    if (NotchUtil.hasNotch()) {
      actualScreenHeight = DeviceManager.getScreenHeight(AppRuntime.getContext());
    } else {
      actualScreenHeight = window.getDecorView().getHeight();
    }
    // The box is 120 x 160 dp, placed 10 dp in from the right edge and 56 dp above the bottom,
    // less the status bar. Example, if 1 dp were 3 px, with a 1080 x 1920 screen and a 72 px
    // status bar: rectRight is 1050, rectLeft 690, rectBottom 1920 - 72 - 168 = 1680 and rectTop
    // 1200. moveUpHeight is then 222, which places the shifted box at 978..1458.
    if (this.screenHeight != actualScreenHeight)
    {
      this.screenHeight = actualScreenHeight;
      this.rectRight = (DeviceManager.getScreenWidth(this.context) - DeviceManager.dip2px(this.context, 10.0F));
      this.rectBottom = (this.screenHeight - DeviceManager.getStatusBarHeight(this.context) - DeviceManager.dip2px(this.context, 56.0F));
      this.rectLeft = (this.rectRight - DeviceManager.dip2px(this.context, 120.0F));
      this.rectTop = (this.rectBottom - DeviceManager.dip2px(this.context, 160.0F));
      this.moveUpHeight = DeviceManager.dip2px(this.context, 74.0F);
      this.mOriginRect.set(this.rectLeft, this.rectTop, this.rectRight, this.rectBottom);
      this.mShiftedRect.set(this.rectLeft, this.rectTop - this.moveUpHeight, this.rectRight, this.rectBottom - this.moveUpHeight);
    }
  }
  
  @Override
  public void onProtoUserInfo(LinkMicProto.LinkUserInfo protoUserInfo) {}
  
  @Override
  public void onPositionChanged(int position) {}
  
  @Override
  public void setVisible(boolean visible)
  {
    // Hides both request views when the switch is off, when visible is true, or when the local
    // user is the one linked. Otherwise it shows the in-progress view while requesting, or the
    // start button if not.
    if ((!this.linkSwitchOn) || (visible) || ((this.linkUser != null) && (this.linkUser.uid == AppRuntime.getAccountInfo().getUid())))
    {
      this.requestContainer.setVisibility(8);
      this.startRequestContainer.setVisibility(8);
    }
    else
    {
      View requestView = this.requesting ? this.requestContainer : this.startRequestContainer;
      requestView.setVisibility(0);
    }
  }
  
  @Override
  public void onBind() {}
  
  @Override
  public Rect getTopRect()
  {
    // Returns the live field rather than a copy, so callers see later refreshes of the rectangle.
    return this.mOriginRect;
  }
  
  @Override
  public Rect getBottomRect()
  {
    // Reading the bottom rect also grows the spacer by moveUpHeight, which moves the widget up to
    // match the box it returns.
    onLayoutChanged(true, this.moveUpHeight, false);
    return this.mShiftedRect;
  }
  
  @Override
  public Rect getRectAt(float vOffset)
  {
    // vOffset is taken in dp and converted to px, and a new rectangle lifted by that amount is
    // returned. Before bindLayout creates mOriginRect, the result is null.
    int offset = DeviceManager.dip2px(getContext(), vOffset);
    Rect copyRect = null;
    if (this.mOriginRect == null)
    {
      LogUtil.info("NormalAudienceLinkMicView", "wtf, mOriginRect is null");
    }
    else
    {
      copyRect = new Rect(this.mOriginRect.left, this.mOriginRect.top - offset, this.mOriginRect.right, this.mOriginRect.bottom - offset);
    }
    return copyRect;
  }
  
  @Override
  public void onLayoutChanged(boolean show, int height, boolean popup)
  {
    LogUtil.info("NormalAudienceLinkMicView", "moveUpView:show=" + show + ",height=" + height + ",isPopup=" + popup);
    // A change caused by a popup is ignored unless the request container is VISIBLE (0).
    if ((this.linkMicView == null) || ((popup) && (this.requestContainer.getVisibility() != 0))) {
      return;
    }
    // The widget is moved by resizing the spacer view: 2 px wide by height when show is true,
    // otherwise 0 x 0.
    if (show) {
      this.spaceView.setLayoutParams(new LinearLayout.LayoutParams(2, height));
    } else {
      this.spaceView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    }
  }
  
  @Override
  public Context getContext()
  {
    return this.context;
  }
  
  @Override
  public void setLinkUser(LinkUserInfo linkMicProto)
  {
    this.linkUser = linkMicProto;
  }
  
  @Override
  public void onStateChanged(int status, String msg)
  {
    if (this.linkMicView == null) {
      return;
    }
    LogUtil.error("LinkMic", "audinecView:showErrorView，type:" + status + ",errMsg:" + msg);
    // Status 4 hides the error and loading views, and 5 changes nothing. 860001 shows the message
    // without the loading view. Any other status shows the loading view together with the message,
    // or hides the tips when msg is empty.
    switch (status)
    {
    case 4: 
      this.errorContainer.setVisibility(8);
      this.loadingView.setVisibility(8);
      break;
    case 5: 
      break;
    case 860001: 
      this.errorContainer.setVisibility(0);
      this.loadingView.setVisibility(8);
      this.errorTips.setText(msg);
      this.errorTips.setVisibility(0);
      break;
    default: 
      this.errorContainer.setVisibility(0);
      this.loadingView.setVisibility(0);
      if (!TextUtils.isEmpty(msg))
      {
        this.errorTips.setText(msg);
        this.errorTips.setVisibility(0);
      }
      else
      {
        this.errorTips.setVisibility(8);
      }
      break;
    }
  }
  
  @Override
  public void onShow()
  {
    LogUtil.error("LinkMic", "audinecView:linkSwitchOn");
    // The views are used here without a null check, so bindLayout must already have run.
    this.linkSwitchOn = true;
    this.linkMicView.setVisibility(0);
    this.startRequestContainer.setVisibility(0);
    this.requestContainer.setVisibility(8);
  }
  
  @Override
  public void onHide()
  {
    LogUtil.error("LinkMic", "audinecView:linkSwitchOff");
    // Closes the list dialog and hides the whole widget and its start button.
    this.linkSwitchOn = false;
    if (this.audienceDialog != null) {
      this.audienceDialog.dismiss();
    }
    if (this.linkMicView != null)
    {
      this.linkMicView.setVisibility(8);
      this.startRequestContainer.setVisibility(8);
    }
  }
  
  @Override
  public void onStart()
  {
    if (this.linkMicView == null) {
      return;
    }
    // Enters the requesting state: hides the start button, styles the two request labels, and
    // slides in the request container with its spinner. A tap on the container opens the waiting
    // list dialog, and an apply report is sent.
    this.requesting = true;
    LogUtil.error("LinkMic", "audinecView:linkRequesting");
    this.linkMicView.setVisibility(0);
    
    this.slideHeight = DeviceManager.dip2px(this.linkMicView.getContext(), 120.0F);
    this.requestContainer.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Checking for the fragment tag keeps repeated taps from stacking a second list dialog
        // while one is still attached.
        if (((FragmentActivity)NormalAudienceLinkMicView.this.linkMicView.getContext()).getFragmentManager().findFragmentByTag("normal_link_dialog") == null)
        {
          NormalAudienceLinkMicView.this.audienceDialog = new LinkListAudienceDialog();
          NormalAudienceLinkMicView.this.audienceDialog.setLinkMicData(NormalAudienceLinkMicView.this.linkMicBiz.getLinkMicData());
          NormalAudienceLinkMicView.this.audienceDialog.setListener(new INormalLinkMic()
          {
            @Override
            public void onDismiss()
            {
              if (NormalAudienceLinkMicView.this.linkMicBiz != null) {
                NormalAudienceLinkMicView.this.linkMicBiz.onLinkListDismiss();
              }
              // Clearing the reference lets reset, onHide and onPause skip a dialog that is
              // already gone.
              NormalAudienceLinkMicView.this.audienceDialog = null;
            }
            
            @Override
            public void onAudienceClick(long audience)
            {
              if (NormalAudienceLinkMicView.this.linkMicBiz != null) {
                NormalAudienceLinkMicView.this.linkMicBiz.onAudienceSelected(audience);
              }
              if ((NormalAudienceLinkMicView.this.linkMicBiz != null) && (NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext() != null)) {
                new ReportTask().setModule("video").setAction("user_listclick").putInt("obj1", 4).putInt("obj2", 0).putString("anchor", NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext().getAnchorUin()).putString("roomid", NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext().getRoomId()).report();
              }
            }
            
            @Override
            public void onCancelRequest()
            {
              if (NormalAudienceLinkMicView.this.linkMicBiz != null) {
                // With no network only a toast is shown and the request stays open. Otherwise the
                // request is cancelled and reported with obj2 = 1, while picking an audience
                // member reports obj2 = 0.
                if (!NormalAudienceLinkMicView.this.linkMicBiz.getLinkMicData().networkAvailable)
                {
                  LogUtil.debug("linkmic", "audienceCancel  network unavailable");
                  UIUtil.showToast("网络异常，请稍候重试", true, 0);
                }
                else
                {
                  LogUtil.debug("linkmic", "audienceCancel  network available");
                  NormalAudienceLinkMicView.this.linkMicBiz.cancelLinkRequest(false);
                  if (NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext() != null) {
                    new ReportTask().setModule("video").setAction("user_listclick").putInt("obj1", 4).putInt("obj2", 1).putString("anchor", NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext().getAnchorUin()).putString("roomid", NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext().getRoomId()).report();
                  }
                }
              }
            }
          });
          NormalAudienceLinkMicView.this.audienceDialog.show(((RoomActivity)NormalAudienceLinkMicView.this.getContext()).getFragmentManager(), "normal_link_dialog");
          if ((NormalAudienceLinkMicView.this.linkMicBiz != null) && (NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext() != null)) {
            new ReportTask().setModule("video").setAction("user_listview").putInt("obj1", 4).putString("anchor", NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext().getAnchorUin()).putString("roomid", NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext().getRoomId()).report();
          }
        }
      }
    });
    this.startRequestContainer.setVisibility(8);
    this.requestTopText.setVisibility(0);
    // Unit 1 is dp, so the size is 12 dp; the color -1 is opaque white.
    this.requestTopText.setTextSize(1, 12.0F);
    this.requestTopText.setTextColor(-1);
    this.requestTopText.setText(this.linkMicView.getResources().getText(R.string.linkmic_request));
    this.requestBottomText.setVisibility(0);
    this.requestBottomText.setTextSize(1, 10.0F);
    this.requestBottomText.setText(this.linkMicView.getResources().getText(R.string.linkmic_requesting));
    // INVISIBLE (4) keeps the container laid out but unseen until the start listener in
    // animateRequestIn makes it VISIBLE, so it does not flash at its final spot before sliding in.
    this.requestContainer.setVisibility(4);
    animateRequestIn();
    if ((this.linkMicBiz != null) && (this.linkMicBiz.getRoomContext() != null) && (this.linkMicBiz.getLinkMicInfo() != null))
    {
      // obj2 is 1 when media_type is 1 and 0 for any other value.
      ReportTask task = new ReportTask().setModule("video").setAction("user_apply").putInt("obj1", this.linkMicBiz.getLinkMicInfo().business.business_id.get()).putInt("obj2", this.linkMicBiz.getLinkMicInfo().media_type.get() != 1 ? 0 : 1).putString("anchor", this.linkMicBiz.getRoomContext().getAnchorUin()).putString("roomid", this.linkMicBiz.getRoomContext().getRoomId()).putInt("obj3", this.linkMicBiz.getRoomContext().reportType);
      task.report();
    }
  }
  
  private void initLinkMicView(LinearLayout layout)
  {
    if ((layout == null) || (this.initialized)) {
      return;
    }
    LogUtil.error("LinkMic", "audinecView:initLinkMicView");
    // The flag is set before inflating, so any later call returns at the guard above.
    this.initialized = true;
    if (this.linkMicView != null)
    {
      LogUtil.info("NormalAudienceLinkMicView", "mLinkMicView is not null, just return");
      return;
    }
    // The parent checks only log; inflation goes ahead in either case.
    ViewParent parent = layout.getParent();
    if (parent == null) {
      LogUtil.info("NormalAudienceLinkMicView", "viewStub parent is null");
    }
    if (!(parent instanceof ViewGroup)) {
      LogUtil.info("NormalAudienceLinkMicView", "viewStub parent is not ViewGroup");
    }
    // Removes whatever the host held, then inflates into it with attach set to true, so
    // linkMicView is the host layout itself.
    layout.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(layout.getContext());
    inflater.inflate(R.layout.layout_audience_linkmic, layout, true);
    this.linkMicView = layout;
    this.linkMicView.setVisibility(0);
    // On detach, the camera event handlers, the wait spinner and its pending restart are torn
    // down, so no spin restarts after the view leaves the window.
    this.linkMicView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
    {
      @Override
      public void onViewAttachedToWindow(View v) {}
      
      @Override
      public void onViewDetachedFromWindow(View v)
      {
        LogUtil.info("LinkMic", "audience detach from window");
        if (NormalAudienceLinkMicView.this.eventor != null)
        {
          NormalAudienceLinkMicView.this.eventor.removeAll();
          NormalAudienceLinkMicView.this.eventor = null;
        }
        if (NormalAudienceLinkMicView.this.waitAnimator != null)
        {
          NormalAudienceLinkMicView.this.waitAnimator.cancel();
          NormalAudienceLinkMicView.this.waitAnimator = null;
        }
        ThreadCenter.removeTask(NormalAudienceLinkMicView.this, NormalAudienceLinkMicView.this.waitRotateTask);
        NormalAudienceLinkMicView.this.waitRotateTask = null;
      }
    });
    // Stays hidden until onShow, onStart, onResume or onRefresh makes it visible.
    this.linkMicView.setVisibility(8);
    this.requestTopText = ((TextView)this.linkMicView.findViewById(R.id.linkmic_request_top_wording));
    this.requestBottomText = ((TextView)this.linkMicView.findViewById(R.id.linkmic_request_bottom_wording));
    this.requestContainer = this.linkMicView.findViewById(R.id.linkmic_request_container);
    this.waitIcon = ((ImageView)this.linkMicView.findViewById(R.id.link_mic_audience_wait));
    this.startRequestContainer = this.linkMicView.findViewById(R.id.linkmic_start_request_container);
    this.modelText = ((TextView)this.linkMicView.findViewById(R.id.link_mic_model_text));
    this.startLinkmicText = ((TextView)this.linkMicView.findViewById(R.id.start_linkmic_text));
    // A tap on the start button only calls DisableRequestLinkMic.show with the top activity.
    this.startRequestContainer.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        DisableRequestLinkMic.show(AppRuntime.getActivityMgr().getTopActivity());
      }
    });
    this.dragProxy = new ViewDragProxy(this.requestContainer, this.context, this.scrollTrigger);
    
    this.videoContainer = this.linkMicView.findViewById(R.id.linkmic_video_container);
    this.bgContainer = this.linkMicView.findViewById(R.id.linkmic_bg_container);
    this.settingContainer = this.linkMicView.findViewById(R.id.linkmic_setting_container);
    this.linkingContainer = this.linkMicView.findViewById(R.id.linkmic_linking_container);
    this.linkingAudienceContainer = this.linkMicView.findViewById(R.id.linkmic_linking_audience_container);
    this.audienceHead = ((ImageView)this.linkMicView.findViewById(R.id.linkmic_next_audience_headview));
    this.bgImage = ((ClipImageView)this.linkMicView.findViewById(R.id.linkmic_bg));
    this.mongoliaLayer = ((RoundBackView)this.linkMicView.findViewById(R.id.link_mic_mongolia_layer_bg));
    this.audienceNameText = ((TextView)this.linkMicView.findViewById(R.id.linkmic_audience_name));
    this.closeView = this.linkMicView.findViewById(R.id.linkmic_close);
    // The close button is handled through raw touches. DOWN (0) dims it and CANCEL (3) restores
    // it. UP (1) restores it and opens a confirm dialog unless one tagged audience_close is
    // already attached. Returning true consumes every event.
    this.closeView.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View v, MotionEvent event)
      {
        switch (event.getAction())
        {
        case 0: 
          v.setAlpha(0.5F);
          break;
        case 3: 
          v.setAlpha(1.0F);
          break;
        case 1: 
          v.setAlpha(1.0F);
          if (((FragmentActivity)NormalAudienceLinkMicView.this.context).getFragmentManager().findFragmentByTag("audience_close") == null) {
            NowDialogUtil.createDialog(NormalAudienceLinkMicView.this.context, null, "确定结束连麦？", "取消", "确定", new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface di, int which)
              {
                if (di != null) {
                  di.dismiss();
                }
              }
            }, new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface di, int which)
              {
                if (NormalAudienceLinkMicView.this.linkMicBiz != null)
                {
                  // The flag is set before closeLink, so onUserInfoChanged, when it next runs,
                  // slides the box out at once instead of after 3.5 s.
                  NormalAudienceLinkMicView.this.closedByUser = true;
                  NormalAudienceLinkMicView.this.linkMicBiz.closeLink(NormalAudienceLinkMicView.this.linkUser, true);
                }
              }
            }).show();
          }
          break;
        }
        return true;
      }
    });
    // The countdown starts GONE at progress 0. The listener below shows it and the linking label
    // while it plays. On end it hides both, shows the setting and close buttons, hides the camera
    // button, and fades the linking label out, which leads on to the voice panel or the overlay
    // animation.
    this.countdownAnim = ((LottieAnimationView)this.linkMicView.findViewById(R.id.link_mic_countdown_anim));
    this.countdownAnim.setAnimation("link_mic_countdown.json");
    this.countdownAnim.setProgress(0.0F);
    this.countdownAnim.setVisibility(8);
    this.countdownAnim.a(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator animation)
      {
        if (NormalAudienceLinkMicView.this.countdownAnim != null) {
          NormalAudienceLinkMicView.this.countdownAnim.setVisibility(0);
        }
        NormalAudienceLinkMicView.this.linkingContainer.setVisibility(0);
      }
      
      @Override
      public void onAnimationEnd(Animator animation)
      {
        if (NormalAudienceLinkMicView.this.countdownAnim != null) {
          NormalAudienceLinkMicView.this.countdownAnim.setVisibility(8);
        }
        NormalAudienceLinkMicView.this.linkingContainer.setVisibility(8);
        NormalAudienceLinkMicView.this.settingView.setVisibility(0);
        NormalAudienceLinkMicView.this.closeView.setVisibility(0);
        NormalAudienceLinkMicView.this.cameraView.setVisibility(8);
        NormalAudienceLinkMicView.this.animateLinkingOut();
      }
      
      @Override
      public void onAnimationCancel(Animator animation) {}
      
      @Override
      public void onAnimationRepeat(Animator animation) {}
    });
    this.cameraView = this.linkMicView.findViewById(R.id.linkmic_camera);
    this.cameraView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (NormalAudienceLinkMicView.this.linkMicBiz != null) {
          NormalAudienceLinkMicView.this.linkMicBiz.switchCamera();
        }
      }
    });
    this.giftIconView = this.linkMicView.findViewById(R.id.normal_linkmic_gift_icon);
    this.giftIconView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (NormalAudienceLinkMicView.this.linkMicBiz != null) {
          NormalAudienceLinkMicView.this.linkMicBiz.showGiftPanel();
        }
      }
    });
    this.settingView = this.linkMicView.findViewById(R.id.linkmic_setting);
    this.settingView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        NormalAudienceLinkMicView.this.toggleSettingPanel();
      }
    });
    this.errorContainer = this.linkMicView.findViewById(R.id.linkmic_error_container);
    this.errorTips = ((TextView)this.linkMicView.findViewById(R.id.linkmic_error_tips));
    this.loadingView = this.linkMicView.findViewById(R.id.linkmic_loading_ani);
    this.spaceView = this.linkMicView.findViewById(R.id.linkmic_space);
    
    // The voice effect stays hidden until a voice link (mediaType 1) reaches onRefresh or
    // animateLinkingOut.
    this.voiceEffect = ((VoiceLinkMicEffect)this.linkMicView.findViewById(R.id.rl_voice_effect));
    this.nextText = ((TextView)this.linkMicView.findViewById(R.id.limit_link_mic_next_text));
    this.nextHeadView = ((ImageView)this.linkMicView.findViewById(R.id.limit_next_prepare_headview));
    this.voiceEffect.setVisibility(8);
  }
  
  public void toggleSettingPanel()
  {
    // The panel is flipped based on the setting button's visibility. Collapsing hides close and
    // setting only for a known link whose mediaType is not 1; for voice or unknown links they
    // stay. Expanding shows close and setting and hides camera. In both cases linkMicBiz is
    // notified.
    if (this.linkMicView != null) {
      if (this.settingView.getVisibility() == 0)
      {
        if ((this.linkUser != null) && (this.linkUser.mediaType != 1))
        {
          this.closeView.setVisibility(8);
          this.settingView.setVisibility(8);
        }
        if (this.linkMicBiz != null) {
          this.linkMicBiz.onSettingCollapsed();
        }
      }
      else
      {
        this.closeView.setVisibility(0);
        this.cameraView.setVisibility(8);
        this.settingView.setVisibility(0);
        if (this.linkMicBiz != null) {
          this.linkMicBiz.onSettingExpanded();
        }
      }
    }
  }
  
  @Override
  public void onPause()
  {
    LogUtil.error("LinkMic", "audinecView:linkCancelRequest");
    // Ends the requesting state: closes the dialog, swaps the request view back to the start
    // button, and stops the spinner.
    this.requesting = false;
    if (this.audienceDialog != null) {
      this.audienceDialog.dismiss();
    }
    if (this.linkMicView != null)
    {
      this.requestContainer.setVisibility(8);
      this.startRequestContainer.setVisibility(0);
    }
    if (this.waitAnimator != null)
    {
      this.waitAnimator.cancel();
      this.waitAnimator = null;
    }
    // The removal comes after cancel because cancelling also runs the spinner's end listener,
    // which posts waitRotateTask again.
    ThreadCenter.removeTask(this, this.waitRotateTask);
  }
  
  @Override
  public void onResume()
  {
    if (this.linkMicView == null) {
      return;
    }
    LogUtil.error("LinkMic", "audinecView:linking,LinkUser:" + (this.linkUser == null ? -1L : this.linkUser.uid));
    // Spinner restarts and a slide-out left by the previous link are removed first, so they cannot
    // disturb or hide the new link.
    ThreadCenter.removeTask(this, this.waitRotateTask);
    ThreadCenter.removeTask(this, this.slideOutTask);
    this.linkMicView.setVisibility(0);
    // The local user gets the setting tap. Anyone else gets the gift icon and a tap on the video
    // that opens the gift panel; the two taps are reported with obj2 "2" and "1".
    if ((this.linkUser != null) && (this.linkUser.uid == AppRuntime.getAccountInfo().getUid()))
    {
      if (this.waitAnimator != null)
      {
        this.waitAnimator.cancel();
        this.waitAnimator = null;
      }
      if (this.requestContainer != null) {
        this.requestContainer.setVisibility(8);
      }
      if (this.startRequestContainer != null) {
        this.startRequestContainer.setVisibility(8);
      }
      this.settingContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          NormalAudienceLinkMicView.this.toggleSettingPanel();
          if ((NormalAudienceLinkMicView.this.linkMicBiz != null) && (NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext() != null)) {
            new ReportTask().setModule("video").setAction("user_click").putString("obj1", "1").putString("obj2", "2").putString("anchor", NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext().getAnchorUin()).putString("roomid", NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext().getRoomId()).report();
          }
        }
      });
    }
    else
    {
      this.giftIconView.setVisibility(0);
      this.settingContainer.setVisibility(8);
      this.videoContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          if (NormalAudienceLinkMicView.this.linkMicBiz != null)
          {
            NormalAudienceLinkMicView.this.linkMicBiz.showGiftPanel();
            if (NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext() != null) {
              new ReportTask().setModule("video").setAction("user_click").putString("obj1", "1").putString("obj2", "1").putString("anchor", NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext().getAnchorUin()).putString("roomid", NormalAudienceLinkMicView.this.linkMicBiz.getRoomContext().getRoomId()).report();
            }
          }
        }
      });
    }
    // Undoes the downward shift left by slideOutLinkView.
    this.videoContainer.setTranslationY(0.0F);
    this.videoContainer.setVisibility(0);
    this.bgContainer.setVisibility(0);
    // The same head URL is loaded into both the background and the linking head, with the randomly
    // chosen placeholder.
    if ((this.linkUser != null) && (!TextUtils.isEmpty(this.linkUser.headUrl)))
    {
      ImageLoader.getInstance().displayImage(this.linkUser.headUrl, this.bgImage, this.backgroundOptions);
      
      ImageLoader.getInstance().displayImage(this.linkUser.headUrl, this.audienceHead, this.backgroundOptions);
      this.linkingAudienceContainer.setVisibility(0);
    }
    // The reveal also starts animateLinkingIn after 200 ms, which runs only for the local or an
    // unknown user.
    playRevealAnimation();
    if (this.linkUser != null) {
      // For mediaType 1 the setting button shows the accompaniment icon; for any other value it
      // shows the normal setting icon.
      if (this.linkUser.mediaType == 1) {
        ((ImageView)this.settingView).setImageResource(R.drawable.audio_accompany);
      } else {
        ((ImageView)this.settingView).setImageResource(R.drawable.linkmic_setting);
      }
    }
  }
  
  @Override
  public void onRefresh()
  {
    if (this.linkMicView == null) {
      return;
    }
    LogUtil.error("LinkMic", "audinecView:showLinkVideo");
    this.linkMicView.setVisibility(0);
    // Runs when the linked stream is shown: hides the linking head, may send the success report,
    // then branches on mediaType 0 and 1. Any other value gets only the report.
    this.linkingAudienceContainer.setVisibility(8);
    // needCountdown and requesting together limit the success report to the local user's first
    // refresh after a request.
    if ((this.linkMicBiz != null) && (this.linkUser != null) && (this.linkUser.uid == AppRuntime.getAccountInfo().getUid()) && (this.needCountdown) && (this.requesting))
    {
      int type = LinkMicUtils.getBusinessType(this.linkMicBiz.getLinkMicInfo().business.business_id.get());
      if ((type != -1) && (this.linkMicBiz.getRoomContext() != null))
      {
        ReportTask task = new ReportTask().setModule("video").setAction("user_success").putInt("obj1", type).putInt("obj2", this.linkUser.mediaType == 1 ? 1 : 0).putString("anchor", this.linkMicBiz.getRoomContext().getAnchorUin()).putString("roomid", this.linkMicBiz.getRoomContext().getRoomId()).putInt("obj3", this.linkMicBiz.getRoomContext().reportType);
        task.report();
      }
    }
    if ((this.linkUser != null) && (this.linkUser.mediaType == 0))
    {
      if (this.bgImage != null) {
        fadeOutBgImage();
      }
      if ((this.linkUser != null) && (!TextUtils.isEmpty(this.linkUser.nickName)))
      {
        this.audienceNameText.setVisibility(0);
        // A remote user's name is shown; for the local user the label is left empty.
        if (AppRuntime.getAccountInfo().getUid() != this.linkUser.uid) {
          this.audienceNameText.setText(this.linkUser.nickName);
        } else {
          this.audienceNameText.setText("");
        }
      }
      if ((this.linkUser != null) && (this.linkUser.uid == AppRuntime.getAccountInfo().getUid()))
      {
        // The countdown runs once per link, because the flag is cleared here and only
        // onUserInfoChanged sets it again.
        if ((this.countdownAnim != null) && (this.needCountdown))
        {
          this.needCountdown = false;
          this.countdownAnim.c();
        }
      }
      else
      {
        // For remote video the linking label is hidden after 1 s and the overlay is hidden at
        // once.
        ThreadCenter.postDelayed(this, new Runnable()
        {
          @Override
          public void run()
          {
            NormalAudienceLinkMicView.this.linkingContainer.setVisibility(8);
          }
        }, 1000L);
        
        this.mongoliaLayer.setVisibility(8);
      }
    }
    else if ((this.linkUser != null) && (this.linkUser.mediaType == 1))
    {
      // Voice path: the name label is emptied. The local user gets the voice effect and the
      // countdown; a remote user gets the next-audience head and the ripple.
      this.linkingContainer.setVisibility(8);
      this.audienceNameText.setVisibility(0);
      this.audienceNameText.setText("");
      if (this.linkUser.uid == AppRuntime.getAccountInfo().getUid())
      {
        this.voiceEffect.setVisibility(0);
        this.nextHeadView.setVisibility(8);
        this.nextText.setVisibility(0);
        if (this.linkUser != null)
        {
          ImageLoader.getInstance().displayImage(this.linkUser.headUrl, this.nextHeadView, this.defaultHeadOptions);
          this.nextText.setText("");
        }
        if ((this.countdownAnim != null) && (this.needCountdown))
        {
          this.needCountdown = false;
          this.countdownAnim.c();
        }
      }
      else
      {
        updateNextAudience(true, this.linkUser.nickName);
        startVoiceRipple();
      }
    }
  }
  
  @Override
  public void onReset()
  {
    LogUtil.error("LinkMic", "audinecView:linkVideoPause");
    // Returns the box to its look before the video: the background is fully opaque and shown, and
    // the settings and voice views are off.
    this.linkingAudienceContainer.setVisibility(8);
    this.videoContainer.setVisibility(0);
    this.bgContainer.setVisibility(0);
    this.bgImage.setAlpha(1.0F);
    this.bgImage.setVisibility(0);
    this.settingContainer.setVisibility(8);
    updateNextAudience(false, null);
    stopVoiceRipple();
  }
  
  @Override
  public void onRelease() {}
  
  @Override
  public void onUserInfoChanged(LinkUserInfo userInfo, boolean isExpand)
  {
    if (this.linkMicView == null) {
      return;
    }
    LogUtil.error("LinkMic", "audinecView:linkClose");
    // Ends the current link in the view. If it was the local user's link, the request state goes
    // back to the start button. The background and overlay are restored, the countdown is rearmed,
    // and the box then slides out either at once or after 3.5 s.
    this.linkingAudienceContainer.setVisibility(8);
    if ((this.linkUser != null) && (this.linkUser.uid == AppRuntime.getAccountInfo().getUid()))
    {
      this.requesting = false;
      this.startRequestContainer.setVisibility(0);
      this.requestContainer.setVisibility(8);
    }
    updateNextAudience(false, null);
    stopVoiceRipple();
    
    this.linkMicView.setVisibility(0);
    this.bgContainer.setVisibility(0);
    this.bgImage.setAlpha(1.0F);
    this.bgImage.setVisibility(0);
    this.mongoliaLayer.reset();
    this.mongoliaLayer.setVisibility(0);
    this.settingContainer.setVisibility(8);
    this.audienceNameText.setVisibility(8);
    this.giftIconView.setVisibility(8);
    
    this.needCountdown = true;
    if (this.closedByUser)
    {
      this.closedByUser = false;
      slideOutLinkView();
    }
    else
    {
      ThreadCenter.postDelayed(this, this.slideOutTask, 3500L);
    }
    // linkUser is cleared last because the checks above still read it.
    this.linkUser = null;
  }
  
  @Override
  public void onProgressChanged(boolean show, float verticalOffset)
  {
    LogUtil.info("NormalAudienceLinkMicView", "onChatViewShower: show: " + show + ", y: " + verticalOffset);
    // When show is false, verticalOffset is converted from dp to px for the spacer, which lifts
    // the widget. The unconverted value goes to the callback in both cases.
    if (!show) {
      onLayoutChanged(true, DeviceManager.dip2px(getContext(), verticalOffset), false);
    }
    if (this.callBack != null) {
      this.callBack.onProgress(verticalOffset);
    }
  }
  
  @Override
  public void bindBiz(ILinkMicBiz biz)
  {
    this.linkMicBiz = biz;
  }
  
  @Override
  public void onDestroyed()
  {
    // Stops the countdown and the ripple, then drops every task posted with this object as key,
    // including a pending slide-out.
    if (this.countdownAnim != null)
    {
      this.countdownAnim.b();
      this.countdownAnim.clearAnimation();
      this.countdownAnim = null;
    }
    stopVoiceRipple();
    ThreadCenter.clear(this);
  }
  
  private void playRevealAnimation()
  {
    // Both layers stay INVISIBLE while bgImage's progress runs from 0 to 1 over 700 ms. 200 ms
    // after the start, the linking label animates in and both layers become visible.
    this.bgImage.setVisibility(4);
    this.mongoliaLayer.setVisibility(4);
    ValueAnimator bgImageAnima = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    bgImageAnima.setDuration(700L);
    bgImageAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator bgImageAnima)
      {
        Float value = (Float)bgImageAnima.getAnimatedValue();
        NormalAudienceLinkMicView.this.bgImage.setProgress(value.floatValue());
      }
    });
    bgImageAnima.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationStart(Animator animation)
      {
        NormalAudienceLinkMicView.this.mongoliaLayer.reset();
        ThreadCenter.postDelayed(NormalAudienceLinkMicView.this, new Runnable()
        {
          @Override
          public void run()
          {
            NormalAudienceLinkMicView.this.animateLinkingIn();
            NormalAudienceLinkMicView.this.bgImage.setVisibility(0);
            NormalAudienceLinkMicView.this.mongoliaLayer.setVisibility(0);
          }
        }, 200L);
      }
      
      @Override
      public void onAnimationEnd(Animator animation) {}
    });
    bgImageAnima.start();
  }
  
  private void playMongoliaAnimation()
  {
    // Runs the overlay's progress from 0 to 0.75 over 500 ms, then hides the overlay and brings in
    // the setting panel. It is reached from animateLinkingOut for links whose mediaType is not 1.
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 0.75F });
    animator.setDuration(500L);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator animator)
      {
        Float value = (Float)animator.getAnimatedValue();
        NormalAudienceLinkMicView.this.mongoliaLayer.setProgress(value.floatValue());
      }
    });
    animator.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        NormalAudienceLinkMicView.this.mongoliaLayer.setVisibility(8);
        NormalAudienceLinkMicView.this.animateSettingIn();
      }
    });
    animator.start();
  }
  
  private void animateRequestIn()
  {
    // Slides the container in from one box width to the right (rectRight - rectLeft, the 120 dp
    // box width) to 0 over 350 ms with a mild overshoot. The spinner is created on first use and
    // starts with the slide.
    ObjectAnimator anim = ObjectAnimator.ofFloat(this.requestContainer, "translationX", new float[] { this.rectRight - this.rectLeft, 0.0F });
    anim.setDuration(350L);
    anim.setInterpolator(new OvershootInterpolator(0.85F));
    anim.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationStart(Animator animation)
      {
        NormalAudienceLinkMicView.this.requestContainer.setVisibility(0);
        if (NormalAudienceLinkMicView.this.waitAnimator == null) {
          NormalAudienceLinkMicView.this.waitAnimator = NormalAudienceLinkMicView.this.createWaitRotateAnimator();
        }
        NormalAudienceLinkMicView.this.waitAnimator.start();
      }
    });
    anim.start();
  }
  
  private void animateLinkingIn()
  {
    // Runs only for the local user or an unknown one. The label scales up from 0.6, fades in from
    // 0.5, and rises from the box height minus 100 px, all over 700 ms. Example: with a 480 px box
    // it starts 380 px low.
    if ((this.linkUser == null) || (this.linkUser.uid == AppRuntime.getAccountInfo().getUid()))
    {
      this.linkingContainer.setVisibility(4);
      ObjectAnimator y = ObjectAnimator.ofFloat(this.linkingContainer, "scaleY", new float[] { 0.6F, 1.0F });
      
      ObjectAnimator x = ObjectAnimator.ofFloat(this.linkingContainer, "scaleX", new float[] { 0.6F, 1.0F });
      
      ObjectAnimator alpha = ObjectAnimator.ofFloat(this.linkingContainer, "alpha", new float[] { 0.5F, 1.0F });
      ObjectAnimator translationY = ObjectAnimator.ofFloat(this.linkingContainer, "translationY", new float[] { this.rectBottom - this.rectTop - 100, 0.0F });
      
      AnimatorSet set = new AnimatorSet();
      set.playTogether(new Animator[] { alpha, translationY, y, x });
      set.setDuration(700L);
      set.addListener(new AnimatorAdapter()
      {
        @Override
        public void onAnimationStart(Animator animation)
        {
          NormalAudienceLinkMicView.this.linkingContainer.setVisibility(0);
        }
        
        @Override
        public void onAnimationEnd(Animator animation) {}
      });
      set.start();
    }
  }
  
  private void animateLinkingOut()
  {
    // Fades the linking label out over 300 ms. A voice link then shows the setting panel with the
    // name and the ripple; any other link plays the overlay animation.
    ObjectAnimator alpha = ObjectAnimator.ofFloat(this.linkingContainer, "alpha", new float[] { 1.0F, 0.0F });
    
    alpha.setDuration(300L);
    alpha.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        if ((NormalAudienceLinkMicView.this.linkUser != null) && (NormalAudienceLinkMicView.this.linkUser.mediaType == 1))
        {
          NormalAudienceLinkMicView.this.settingContainer.setVisibility(0);
          NormalAudienceLinkMicView.this.nextText.setText(NormalAudienceLinkMicView.this.linkUser.nickName);
          NormalAudienceLinkMicView.this.nextHeadView.setVisibility(0);
          NormalAudienceLinkMicView.this.startVoiceRipple();
        }
        else
        {
          NormalAudienceLinkMicView.this.playMongoliaAnimation();
        }
      }
    });
    alpha.start();
  }
  
  private ObjectAnimator createWaitRotateAnimator()
  {
    // One full turn per second on a cubic Bezier curve. The end listener queues the next turn
    // after 1 s, and the cancel listener removes that queued turn.
    ObjectAnimator anim = ObjectAnimator.ofFloat(this.waitIcon, "rotation", new float[] { 0.0F, 360.0F });
    
    anim.setDuration(1000L);
    anim.setInterpolator(PathInterpolatorCompat.create(0.645F, 0.045F, 0.355F, 1.0F));
    anim.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        ThreadCenter.postDelayed(NormalAudienceLinkMicView.this, NormalAudienceLinkMicView.this.waitRotateTask, 1000L);
      }
      
      @Override
      public void onAnimationCancel(Animator animation)
      {
        ThreadCenter.removeTask(NormalAudienceLinkMicView.this, NormalAudienceLinkMicView.this.waitRotateTask);
      }
    });
    return anim;
  }
  
  private void animateSettingIn()
  {
    // Fades the setting panel in while it moves 40 px down into place over 500 ms.
    this.settingContainer.setVisibility(4);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(this.settingContainer, "alpha", new float[] { 0.0F, 1.0F });
    ObjectAnimator translationY = ObjectAnimator.ofFloat(this.settingContainer, "translationY", new float[] { -40.0F, 0.0F });
    
    AnimatorSet set = new AnimatorSet();
    set.playTogether(new Animator[] { alpha, translationY });
    set.setDuration(500L);
    set.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationStart(Animator animation)
      {
        NormalAudienceLinkMicView.this.settingContainer.setVisibility(0);
      }
    });
    set.start();
  }
  
  private void slideOutLinkView()
  {
    // The background is restored to opaque first. The video box then moves down by the box height
    // over 500 ms, after which the background, settings, video and error views are hidden;
    // onResume resets the shift.
    this.bgImage.setAlpha(1.0F);
    this.bgImage.setVisibility(0);
    ObjectAnimator videoContainerSlideAnim = ObjectAnimator.ofFloat(this.videoContainer, "translationY", new float[] { 0.0F, this.rectBottom - this.rectTop });
    
    videoContainerSlideAnim.setDuration(500L);
    videoContainerSlideAnim.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        NormalAudienceLinkMicView.this.bgContainer.setVisibility(8);
        NormalAudienceLinkMicView.this.settingContainer.setVisibility(8);
        NormalAudienceLinkMicView.this.videoContainer.setVisibility(8);
        NormalAudienceLinkMicView.this.errorContainer.setVisibility(8);
      }
    });
    videoContainerSlideAnim.start();
  }
  
  private void fadeOutBgImage()
  {
    // One-second fade. The image is set to GONE when the fade ends.
    ObjectAnimator anim = ObjectAnimator.ofFloat(this.bgImage, "alpha", new float[] { 1.0F, 0.0F });
    
    anim.setDuration(1000L);
    anim.addListener(new AnimatorAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        NormalAudienceLinkMicView.this.bgImage.setVisibility(8);
      }
    });
    anim.start();
  }
  
  private void updateNextAudience(boolean visible, String nextAudienceName)
  {
    // The head is always taken from linkUser, so when linkUser is null neither the head nor the
    // name is set. Hiding clears the text but leaves nextText visible.
    this.voiceEffect.setVisibility(visible ? 0 : 8);
    if (visible)
    {
      this.nextHeadView.setVisibility(0);
      this.nextText.setVisibility(0);
      if (this.linkUser != null)
      {
        ImageLoader.getInstance().displayImage(this.linkUser.headUrl, this.nextHeadView, this.defaultHeadOptions);
        this.nextText.setText(nextAudienceName);
      }
    }
    else
    {
      this.nextHeadView.setVisibility(8);
      this.nextText.setText("");
    }
  }
  
  private void startVoiceRipple()
  {
    // A ripple that is already running is not restarted.
    if (this.voiceEffect.isRippleAnimationRunning()) {
      LogUtil.info("NormalAudienceLinkMicView", "voice anim is playing");
    } else {
      this.voiceEffect.startRippleAnimation();
    }
  }
  
  private void stopVoiceRipple()
  {
    LogUtil.info("NormalAudienceLinkMicView", "voice anim has stopped");
    this.voiceEffect.stopRippleAnimation();
  }
}
