/*
 * Switches a live room's video between portrait and full-screen landscape: it places a full-screen
 * button over the video, asks the activity for landscape or portrait, adjusts system bars and
 * notch margins, and reports each change through OnLogicNotifer. Setup runs through init, which
 * gathers views and an RTMP controller, then through initLandScape2 once the video size is known.
 * After that, onScreenModeChanged sets isRoomLandScape, roomContext.isBeautyOn and isShareOn, and
 * the event, touch, back and button handlers read them. In landscape, system UI callbacks and
 * touches show the exit controls, and hideWidgetTask, queued on ThreadCenter with this object as
 * its key, hides the bars again.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.LayoutParamsHelper;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.helper.RoomNotchHelper;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.network.NetworkChangeEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

/**
 * Implements HandlerKeyable so this instance can key delayed UI tasks in ThreadCenter, which is
 * how turnToPortrait removes a pending hide and closeRoomInLandScape clears every task at once.
 */
public class LandScapeLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {
  private final String tag = "LandScapeLogic";

  /**
   * Callbacks set by setNotifier; every call site checks for null first, so an unset notifier just
   * drops the notifications.
   */
  public interface OnLogicNotifer {
    void onCloseRoom();

    void onEnterLandScape();

    void onExitLandScape();

    void onLandScapeEnabled();

    void onLandScapeChanged(boolean isLandScape, boolean fromUser);
  }

  private View bottomOperateBar;

  private View bottomInputBlock;

  private IRtmpController rtmpController;

  /**
   * Static, so it is shared by every instance and outlives destroyLogic; after the first
   * full-screen click sets it, later clicks leave the RTMP retry count alone until resetRtmpSwitch
   * clears it.
   */
  private static boolean rtmpSwitched = false;

  /**
   * Set to true by initOrientation or by the plugin's video-info command before initLandScape2
   * runs; while it is false, initLandScape2 returns before any setup.
   */
  public boolean useOrientation = false;

  /**
   * Orientation as last applied by setOrientation, which assigns it only in sub-room mode; the
   * system UI listener and onUserTouchEnd read it.
   */
  private boolean isLandScape = false;

  private boolean turnedToPortrait = false;

  View decorView = null;

  /**
   * Video size used by layoutLandScapeView to place the full-screen button; zero or negative
   * values make that branch return without applying any margins.
   */
  public int videoHeight = 0;

  public int videoWidth = 0;

  private ImageView fullScreenButton;

  private ImageView exitButton;

  /**
   * Together with hasInitialized, makes initLandScape2 run its setup at most once; it also gates
   * showing the full-screen button again when the input bar hides.
   */
  private boolean hasInitLandScape = false;

  private Button switchStreamButton;

  private View danmakuParent;

  private View topLayout;


  /**
   * When true, the next system UI visibility callback is consumed without showing the widgets and
   * the flag is reset; onHide, onUserTouchEnd and closeRoomInLandScape set it.
   */
  private boolean skipVisibilityChange = false;

  /**
   * Cleared by a touch-down and set again by hideWidgetTask; while false, system UI callbacks
   * don't show the landscape widgets.
   */
  private boolean allowAutoHide = true;

  private OnLogicNotifer notifier;

  private int reservedIntP = 0;
  private int reservedIntQ = 0;

  /**
   * Mirrors the last onScreenModeChanged value; unlike isLandScape it is set outside sub-room mode
   * too, and it gates back handling, touches and widget display.
   */
  private boolean isRoomLandScape = false;
  /**
   * Carries the input bar and network listeners added in initLandScape2; both teardown paths set
   * it to null after removing them, so each checks for null first.
   */
  public Eventor eventor5 = new Eventor();

  public void setNotifier(OnLogicNotifer notifer) {
    notifier = notifer;
  }

  @Override
  public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    bottomOperateBar = findView(R.id.bottom_operate_bar);
    bottomInputBlock = findView(R.id.rl_bottom_input_block);
    decorView = getActivity().getWindow().getDecorView();
    exitButton = (ImageView) findView(R.id.exit_landscape);
    switchStreamButton = (Button) findView(R.id.switch_landscape_stream_btn);
    // 为了适配刘海屏
    danmakuParent = findView(R.id.danmaku_parent);
    topLayout = findView(R.id.ll_top);
    // The exit button only ever goes back to portrait; with no network, turnToPortrait closes the
    // room instead.
    exitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        turnToPortrait();
      }
    });
    initRtmpController();
    // Runs last because initLandScape2 needs decorView and the views found above.
    initOrientation();
  }

  private void initOrientation() {
    // hasInitialized only becomes true at the end of initLandScape2, so this proceeds only before
    // a first setup; in sub-room mode the size comes from roomContext rather than from the
    // plugin's video-info command.
    if (!hasInitialized) {
      if (roomContext.isSubRoomOpen) {
        videoHeight = roomContext.pendingCount;
        videoWidth = roomContext.failCount;
        useOrientation = true;
        initLandScape2();
      }
    }
  }

  @Override
  public void onHide() {
    super.onHide();
    // Consumes the next system UI visibility callback so it does not show the landscape widgets.
    skipVisibilityChange = true;
  }

  /**
   * 初始化手机横屏，有多个地方调用，所以需要判断return
   */
  public void initLandScape2() {
    // The notch adjustment runs on every call, even when the guard below returns early.
    if (getActivity() != null) {
      NotchUtil.adjustActivity(getActivity(), null, false);
    }
    // Setup needs a known video size, and either init flag alone stops a second pass.
    if (!useOrientation || hasInitLandScape || hasInitialized) {
      return;
    }

    LogUtil.info(tag, "initLandScape() mUseOrientation is: " + useOrientation
        + " mhadInitLandScape is: " + hasInitLandScape + " mHasInitLandScape is: "
        + hasInitialized);
    hasInitLandScape = true;
    // From here on, system bar changes in landscape can show the exit controls again.
    decorView.setOnSystemUiVisibilityChangeListener(systemUiListener);
    fullScreenButton = (ImageView) findView(R.id.live_full_screen);
    // If the player is not laid out yet (zero width or height) or failCount is zero, the button
    // keeps its current layout and visibility.
    relayoutFullScreenButton();
    eventor5.addOnEvent(new OnEvent<InputBarDisplayEvent>() {
      @Override
      public void onRecv(InputBarDisplayEvent ev) {
        handleInputBarDisplay(ev);
      }

      // Hides the full-screen button while the input bar shows; when the bar hides, the button
      // comes back only outside full-screen mode, since onScreenModeChanged sets isBeautyOn to the
      // full-screen state.
      public void handleInputBarDisplay(InputBarDisplayEvent ev) {
        if (ev.isShowing) {
          if (fullScreenButton != null && fullScreenButton.getVisibility() == View.VISIBLE) {
            fullScreenButton.setVisibility(View.GONE);
          }
        } else if (roomContext != null && fullScreenButton != null && hasInitLandScape
            && roomContext != null && !roomContext.isBeautyOn) {
          LogUtil.info(tag, "mFullScreenButton.setVisibility(VISIBLE); in eventor");
          fullScreenButton.setVisibility(View.VISIBLE);
          fullScreenButton.requestLayout();
        }
      }
    }).addOnEvent(new OnEvent<NetworkChangeEvent>() {
      @Override
      public void onRecv(NetworkChangeEvent ev) {
        handleNetworkChange(ev);
      }

      public void handleNetworkChange(NetworkChangeEvent ev) {
        if (roomContext == null) {
          return;
        }
        // isBeautyOn tracks full screen, so the offline toast shows only in landscape.
        if (roomContext.isBeautyOn) {
          if (ev != null) {
            if (!ev.isAvailable) {
              UIUtil.showToast("网络不可用，请检查你的网络设置", true, 0);
              LogUtil.error(tag, "close network!");
            }
          }
        }
      }
    });

    // Without network it only shows a toast; otherwise it hides the soft keyboard and the chat
    // input, then asks the activity for landscape.
    fullScreenButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new ReportTask().setModule("full_screen").setAction("click").report();
        if (getContext() != null) {
          if (BasicUtils.isNetworkAvailable(getContext())) {
            ((InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(bottomInputBlock.getWindowToken(), 0);
            if (findView(R.id.et_chat_input).getVisibility() == View.VISIBLE) {
              findView(R.id.et_chat_input).setVisibility(View.GONE);
            }
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // On the first full-screen click since resetRtmpSwitch, forces the RTMP retry count to
            // 1 if it is not already 1; the static flag keeps later clicks from doing it again.
            if (rtmpController != null && !rtmpSwitched) {
              rtmpSwitched = true;
              if (rtmpController.getRetryCount() != 1) {
                rtmpController.setRetryCount(1);
                LogUtil.info(tag, "switch landscape, rtmp player level switch to "
                    + rtmpController.getRetryCount());
              }
            }
          } else {
            UIUtil.showToast("网络异常，无法观看", true, 0);
          }
        }
      }
    });
    hasInitialized = true;
  }

  /**
   * Set only at the end of initLandScape2; initOrientation and the guard in initLandScape2 both
   * check it.
   */
  private volatile boolean hasInitialized = false;

  private void initRtmpController() {
    if (roomContext == null || roomContext.roomContextNew == null
        || roomContext.roomContextNew.avInfo == null) {
      return;
    }
    // 2: RTMP
    if (roomContext.roomContextNew.avInfo.sdkType != 2) {
      return;
    }
    IVideoReceiver videoReceiver = null;
    // A null receiver manager leaves rtmpController null, and so does a receiver that is not an
    // IRtmpController; the click handler then skips the retry change.
    if (AVMediaFoundation.getInstance(roomContext.roomContextNew.avInfo.sdkType).getReceiverManager() != null) {
      videoReceiver =
          AVMediaFoundation.getInstance(roomContext.roomContextNew.avInfo.sdkType).getReceiverManager()
              .getVideoReceiver();
    }
    if (videoReceiver != null && videoReceiver instanceof IRtmpController) {
      rtmpController = (IRtmpController) videoReceiver;
      LogUtil.info(tag, "rtmp player init level is " + rtmpController.getRetryCount());
    }
  }

  private void relayoutFullScreenButton() {
    int videoPlayerHeight = findView(R.id.fl_video_player_new).getHeight();
    int videoPlayerWidth = findView(R.id.fl_video_player_new).getWidth();

    if (roomContext.failCount == 0 || videoPlayerWidth == 0 || videoPlayerHeight == 0) {
      return;
    }
    int margin = DeviceManager.dip2px(getContext(), 10);
    // Two thirds of the player height left uncovered by the video scaled to full width; e.g. a
    // 1080 x 1920 player with pendingCount 720 and failCount 1280 gives 1080*720/1280 = 607, then
    // (1920-607)*2/3 = 875, all in integer division.
    int ntop = (videoPlayerHeight - (videoPlayerWidth * roomContext.pendingCount
        / roomContext.failCount)) * 2 / 3;
    ViewGroup.MarginLayoutParams mlp =
        (ViewGroup.MarginLayoutParams) fullScreenButton.getLayoutParams();
    mlp.rightMargin = margin;
    LogUtil.info(tag, "landscape ntop is: " + ntop);
    // Puts the button's bottom one margin above that gap; e.g. with ntop 875, a 60 px icon and a
    // 30 px margin, the top margin is 1920-875-60-30 = 955.
    mlp.topMargin = videoPlayerHeight - ntop - fullScreenButton.getDrawable().getIntrinsicHeight()
        - margin;
    fullScreenButton.setLayoutParams(mlp);
    LogUtil.info(tag, "mFullScreenButton.setVisibility(VISIBLE); in relayoutFullScreenButton");
    fullScreenButton.setVisibility(View.VISIBLE);
  }

  public void setOrientation(boolean isLandScape) {
    // Does nothing outside sub-room mode, so isLandScape stays false and system UI callbacks are
    // ignored.
    if (roomContext.isSubRoomOpen) {
      LogUtil.info(tag, "setOrientation isLandScape: " + isLandScape);
      this.isLandScape = isLandScape;
      // Entering landscape hides the full-screen button; leaving it shows the button again, hides
      // the exit button and makes the bottom operate bar visible.
      if (isLandScape) {
        if (fullScreenButton != null) {
          fullScreenButton.setVisibility(View.GONE);
        }
        if (notifier != null) {
          notifier.onEnterLandScape();
        }
      } else {
        if (notifier != null) {
          notifier.onExitLandScape();
        }
        if (fullScreenButton != null) {
          LogUtil.info(tag, "mFullScreenButton.setVisibility(VISIBLE); in setOrientation, isLandScape: "
              + isLandScape);
          fullScreenButton.setVisibility(View.VISIBLE);
        }
        // 把相关的view隐藏
        exitButton.setVisibility(View.GONE);
        if (bottomOperateBar != null) {
          if (bottomOperateBar.getVisibility() != View.VISIBLE) {
            bottomOperateBar.setVisibility(View.VISIBLE);
          }
        }
        turnedToPortrait = false;
      }
    }
  }

  /**
   * Only true is reported; leaving full screen sends no matching callback.
   */
  public void notifyLandScapeEnabled(boolean isLandscape) {
    if (isLandscape) {
      if (notifier != null) {
        notifier.onLandScapeEnabled();
      }
    }
  }

  /**
   * Assumes soft navigation keys unless the device reports a permanent menu key or a hardware back
   * key; with no activity it also assumes soft keys.
   */
  private boolean hasSoftNavigationKeys() {
    boolean hasSoftwareKeys = true;
    if (getActivity() != null && ViewConfiguration.get(getActivity()) != null) {
      boolean hasMenuKey =
          ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
      boolean hasBackKey =
          KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

      if (hasMenuKey || hasBackKey) {
        hasSoftwareKeys = false;
      }
    }
    return hasSoftwareKeys;
  }

  /**
   * 横屏时系统栏重新显示，则显示横屏操作界面
   */
  View.OnSystemUiVisibilityChangeListener systemUiListener =
      new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
          // Outside landscape nothing happens; in landscape a pending skip is consumed first, and
          // the widgets reappear only when the bars become fully visible and no touch has turned
          // auto-hide off.
          if (!isLandScape) {
            return;
          }
          if (skipVisibilityChange) {
            skipVisibilityChange = false;
          } else {
            if (allowAutoHide) {
              if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                LogUtil.info("landscape", "I'm systemVisibilityChange");
                showLandScapeWidgets();
              }
            }
          }
        }
      };

  /**
   * 显示横屏操作界面
   */
  private void showLandScapeWidgets() {
    if (roomContext != null) {
      // Acts only in full-screen mode and only when the exit button, the context and the switch
      // button are all present.
      if (isRoomLandScape) {
        LogUtil.info(tag, "showLandScapeWidghet");
        if (exitButton == null || getContext() == null || switchStreamButton == null) {
          return;
        }
        Animation animIn =
            AnimationUtils.loadAnimation(getContext(), R.anim.lanscape_exit_show);
        Animation animInPer =
            AnimationUtils.loadAnimation(getContext(), R.anim.landscape_orientation_show);
        // While the input block is visible the widgets are not shown; the hide is rescheduled 200
        // ms out instead, and the pending one is removed first so only one stays queued.
        if (bottomInputBlock.getVisibility() == View.VISIBLE) {
          ThreadCenter.removeUITask(this, hideWidgetTask);
          ThreadCenter.postDelayedUITask(this, hideWidgetTask, 200);
        } else {
          // Otherwise the bars come back with layout-stable flags, the exit button is placed if
          // the screen still reports portrait, and the switch button appears for sdkType 2, or
          // also for 1 in debug builds.
          applySystemUiFlags(true);
          if (DeviceManager.isScreenPortrait(getContext())) {
            layoutLandScapeView(exitButton);
          }
          LogUtil.info(tag, "sdk type is: " + roomContext.roomContextNew.avInfo.sdkType);
          if (AppConfig.isDebugMode()) {
            if (roomContext.roomContextNew.avInfo.sdkType == 2
                || roomContext.roomContextNew.avInfo.sdkType == 1) {
              switchStreamButton.setVisibility(View.VISIBLE);
            }
          } else {
            if (roomContext.roomContextNew.avInfo.sdkType == 2) {
              switchStreamButton.setVisibility(View.VISIBLE);
            }
          }

          if (notifier != null) {
            // Reports the widgets as shown, not user-started; hideWidgetTask sends the matching
            // false.
            notifier.onLandScapeChanged(true, false);
          }
        }
      }
    }
  }

  /**
   * Reads the platform status_bar_height dimension from the activity's resources.
   */
  private int getStatusBarHeight() {
    int result = 0;
    Resources resources = getActivity().getResources();
    int resourceId = resources
        .getIdentifier("status_bar_height", "dimen", "android");
    result = resources.getDimensionPixelSize(resourceId);
    return result;
  }

  private int getNavigationBarHeight() {
    int result = 0;
    int resourceId = 0;
    Resources resources = getActivity().getResources();
    resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    result = resources.getDimensionPixelSize(resourceId);
    return result;
  }

  /**
   * Swaps display width and height so margins computed while the display still reports portrait
   * fit the landscape layout; e.g. a 1080 x 1920 display gives width 1920 and height 1080.
   */
  private void layoutLandScapeView(View v) {
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int width = metrics.heightPixels;
    int height = metrics.widthPixels;

    ViewGroup.MarginLayoutParams mLayoutParam =
        (ViewGroup.MarginLayoutParams) v.getLayoutParams();
    // The exit button sits at the top left, 10 dp in and 10 dp below the status bar.
    if (v == exitButton) {
      mLayoutParam.setMargins(
          DeviceManager.dip2px(getContext(), 10),
          getStatusBarHeight() + DeviceManager.dip2px(getContext(), 10), 0, 0);
    } else if (v == fullScreenButton) {
      if (videoHeight <= 0 || videoWidth <= 0) {
        return;
      }
      int videoPlayerHeight = findView(R.id.fl_video_player_new).getHeight();
      int videoPlayerWidth = findView(R.id.fl_video_player_new).getWidth();
      // Same two-thirds gap as relayoutFullScreenButton but from videoHeight and videoWidth; a gap
      // of zero or less, meaning the video fills the player height, leaves the layout params
      // unapplied.
      int ntop = (videoPlayerHeight - (videoPlayerWidth * videoHeight / videoWidth)) * 2 / 3;
      if (ntop <= 0) {
        return;
      }
      // While the drawable bounds are unmeasured, a fixed 72 is subtracted in place of the icon
      // width.
      if (fullScreenButton.getDrawable().getBounds().width() == 0) {
        mLayoutParam.setMargins(height - 72, width - ntop, 0, 0);
      } else {
        mLayoutParam.setMargins(height - fullScreenButton.getDrawable().getBounds().width(),
            width - ntop, 0, 0);
      }
    } else if (v == switchStreamButton) {
      // Places the switch button near the right edge minus the navigation bar and near the bottom
      // minus the status bar; fixed offsets stand in while the exit button's drawable has no
      // measured height.
      if (exitButton.getDrawable().getBounds().height() == 0) {
        mLayoutParam.setMargins(height - getNavigationBarHeight()
            - DeviceManager.dip2px(switchStreamButton.getContext(), 66),
            width - getStatusBarHeight() - 72, 0, 0);
      } else {
        mLayoutParam.setMargins(
            height - getNavigationBarHeight()
                - exitButton.getWidth()
                - DeviceManager.dip2px(switchStreamButton.getContext(), 30),
            width - exitButton.getDrawable().getBounds().height()
                - getStatusBarHeight(), 0, 0);
      }
    }
    LayoutParamsHelper.setLayoutParams(v, mLayoutParam);
  }

  /**
   * With network, it removes any pending hide, shows the system bars, asks for portrait and sets
   * adjust-resize so the keyboard resizes the portrait window; with no network it closes the room
   * instead of rotating.
   */
  private void turnToPortrait() {
    if (BasicUtils.isNetworkAvailable(getContext())) {
      ThreadCenter.removeUITask(this, hideWidgetTask);
      LogUtil.info(tag, "turnToPortrit");
      if (decorView != null)
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      turnedToPortrait = true;
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      getActivity().getWindow().setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      // 把相关的view隐藏
      exitButton.setVisibility(View.GONE);
    } else {
      LogUtil.error(tag, "turnToPortrit no network close room");
      closeRoomInLandScape();
    }
  }

  /**
   * 没网的时候在横屏界面点击退出，应当直接退出房间
   */
  private void closeRoomInLandScape() {
    LogUtil.info(tag, "closeRoomInLandScape");

    // Drops every UI task keyed on this object, and sets skipVisibilityChange so the bar change
    // made by applySystemUiFlags does not show the widgets again.
    ThreadCenter.clear(this);
    applySystemUiFlags(true);
    skipVisibilityChange = true;
    // The eventor is torn down here only when a notifier exists; otherwise destroyEventor does it
    // later.
    if (notifier != null) {
      notifier.onCloseRoom();
      if (eventor5 != null) {
        eventor5.removeAll();
        eventor5 = null;
        LogUtil.info(tag, "destroy eventor!");
      }
    }
  }

  /**
   * Calls after the first do nothing, since eventor5 is null by then.
   */
  public void destroyEventor() {
    LogUtil.info(tag, "onExitRoom");
    if (eventor5 != null) {
      eventor5.removeAll();
      eventor5 = null;
      LogUtil.info(tag, "destroy eventor!");
    }
  }

  /**
   * Lets the next full-screen click set the RTMP retry count again.
   */
  public void resetRtmpSwitch() {
    rtmpSwitched = false;
  }

  /**
   * 隐藏横屏操作界面的操作
   */
  Runnable hideWidgetTask = new Runnable() {
    @Override
    public void run() {
      if (exitButton == null || getContext() == null || switchStreamButton == null) {
        return;
      }
      applySystemUiFlags(false);
      allowAutoHide = true;
      if (notifier != null) {
        notifier.onLandScapeChanged(false, false);
      }
    }
  };

  private void applySystemUiFlags(boolean show) {
    // show 为 true 时保留系统栏，否则隐藏状态栏（有虚拟按键时也隐藏导航栏）
    if (decorView == null) {
      return;
    }
    if (show) {
      // Both branches keep content laid out behind the bars at a stable size; only the hide branch
      // adds FULLSCREEN, and the navigation flags are included only when hasSoftNavigationKeys is
      // true.
      int uiOptions = hasSoftNavigationKeys() ? (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
          : (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      decorView.setSystemUiVisibility(uiOptions);
    } else {
      int uiOptions = hasSoftNavigationKeys() ? (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
          : (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      decorView.setSystemUiVisibility(uiOptions);
    }
  }

  @Override
  public void onScreenModeChanged(boolean isFullScreen) {
    if (getActivity() == null) {
      return;
    }
    // Both flags are set before the layout work, so the input bar and network listeners see the
    // new mode.
    isRoomLandScape = isFullScreen;
    roomContext.isBeautyOn = isFullScreen;
    if (isFullScreen) {
      // 这里做一个适配，如果能判断出是刘海屏，Layout设置适配透明
      if (RoomNotchHelper.shouldApplyNotch(roomContext)) {
        if (danmakuParent != null) {
          FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) danmakuParent
              .getLayoutParams();
          if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

          }
          lp.topMargin = NotchUtil.getStatusBarHeight(getActivity());
          danmakuParent.setLayoutParams(lp);
        }
        if (topLayout != null) {
          FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
          if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DeviceManager.dip2px(40));
          }
          lp.topMargin = NotchUtil.getStatusBarHeight(getActivity());
          topLayout.setLayoutParams(lp);

        }
        // OPPO 刘海屏适配
        View videoView = getActivity().findViewById(R.id.live_room_video_layout);
        if (videoView != null && NotchUtil.oppoNotch()) {
          videoView.setPadding(NotchUtil.getStatusBarHeight(getActivity()), 0, 0, 0);
        }
      }
      // In full screen the container stops fitting system windows on every device, so content
      // extends under the bars.
      getActivity().findViewById(R.id.container).setFitsSystemWindows(false);
      roomContext.isShareOn = true;
    } else {
      // 这里做一个适配，如果能判断出是刘海屏，全透明
      if (RoomNotchHelper.shouldApplyNotch(roomContext)) {
        getActivity().findViewById(R.id.container).setFitsSystemWindows(false);
        // 调整房间界面
        NotchUtil.adjustActivity(getActivity(), null, false);
        if (((Activity) getContext()).findViewById(R.id.top_container) != null) {
          FrameLayout.LayoutParams layoutParams =
              (FrameLayout.LayoutParams) ((Activity) getContext()).findViewById(
                  R.id.top_container).getLayoutParams();
          layoutParams.topMargin = NotchUtil.getStatusBarHeight(getContext());
          ((Activity) getContext()).findViewById(R.id.top_container).setLayoutParams(
              layoutParams);
        }
        if (((Activity) getContext()).findViewById(R.id.live_anchorid_view) != null) {
          FrameLayout.LayoutParams layoutParams =
              (FrameLayout.LayoutParams) ((Activity) getContext()).findViewById(
                  R.id.live_anchorid_view).getLayoutParams();
          layoutParams.topMargin =
              NotchUtil.getStatusBarHeight(getContext()) + DeviceManager.dip2px(85);
          ((Activity) getContext()).findViewById(R.id.live_anchorid_view).setLayoutParams(
              layoutParams);
        }
        // OPPO 刘海屏适配
        View videoView = getActivity().findViewById(R.id.live_room_video_layout);
        if (videoView != null && NotchUtil.oppoNotch()) {
          // Removes the left padding added when entering full screen.
          videoView.setPadding(0, 0, 0, 0);
        }
      } else {
        getActivity().findViewById(R.id.container).setFitsSystemWindows(true);
      }
      roomContext.isShareOn = false;
    }
    // Notifies first, then calls setOrientation, which acts only in sub-room mode.
    notifyLandScapeEnabled(isFullScreen);
    setOrientation(isFullScreen);
  }

  @Override
  public boolean onBackPressed() {
    // In landscape, back returns to portrait and the event is reported as handled.
    if (isRoomLandScape) {
      turnToPortrait();
      return true;
    }
    return false;
  }

  public void onUserTouch(MotionEvent event) {
    // A touch-down in full screen turns auto-hide off and shows the widgets; hideWidgetTask turns
    // it back on later.
    if (isRoomLandScape && event.getAction() == MotionEvent.ACTION_DOWN) {
      allowAutoHide = false;
      showLandScapeWidgets();
    }
  }

  public void onUserTouchEnd(MotionEvent event) {
    // Checks isLandScape rather than isRoomLandScape, so outside sub-room mode a touch end never
    // skips the next visibility callback.
    if (isLandScape) {
      skipVisibilityChange = true;
    }
  }

  public void showLandScapeButton(boolean show) {
    if (fullScreenButton != null) {
      LogUtil.info(tag, " showLandScapeButton " + show + " isLandscapeState " + roomContext.isShareOn);
      // Ignored while isShareOn is true, which is in full screen, so the button stays as
      // setOrientation left it.
      if (!roomContext.isShareOn) {
        if (show) {
          fullScreenButton.setVisibility(View.VISIBLE);
        } else {
          fullScreenButton.setVisibility(View.GONE);
        }
      }
    }
  }
}
