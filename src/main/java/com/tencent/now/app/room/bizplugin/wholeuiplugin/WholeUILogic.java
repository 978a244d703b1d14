/*
 * Runs the room's full-screen UI layer: it shows and hides the control container and the close
 * buttons, handles the exit flow, shows the room background and hides views while the input method
 * is open. It reports back only through the OnLogicNotifer that the plugin sets, and every such
 * call is guarded because release clears it. The close buttons and back press share one decision.
 * An anchor (auto reconnect) gets a confirm dialog. A user on link mic also gets a confirm dialog.
 * Any other user either exits at once or first sees a follow dialog, depending on elapsed time and
 * mute state. init must run before the other methods, since it binds all views and helpers.
 */
package com.tencent.now.app.room.bizplugin.wholeuiplugin;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.BlurUtil;
import com.tencent.now.app.common.widget.SubscribeQuitDialog;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumerFactory;
import com.tencent.now.app.videoroom.logic.CleanScreenEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.room.R;

public class WholeUILogic extends BaseRoomLogic {
  /**
   * Shared by loadRoomBkg for both the first load and every unblurred fallback display: cached in
   * memory and on disk, decoded as ARGB_8888, with one default drawable for an empty URI, while
   * loading and on failure.
   */
  public static final DisplayImageOptions bkgDisplayOptions;
  /**
   * loadRoomBkg sets this to true and hideRoomBkg sets it to false; the image loader callback
   * checks it so that a background hidden while loading is not made visible again once the blur
   * finishes.
   */
  private volatile boolean roomBkgShown = true;
  View roomBkgMask;
  ImageView roomBkgImage;
  View pauseBkgView;
  private ViewUtils.InputMethodShowHelper inputMethodShowHelper;
  private OnLogicNotifer logicNotifer;

  private View closeButton;
  private View closeStayButton;
  private View ctrlContainer;
  /**
   * Wired only in debug mode; while the controls are hidden it lets the user bring them back.
   */
  private View showScreenButton;

  static {
    bkgDisplayOptions =
        (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .showImageForEmptyUri(R.drawable.room_default_bkg_2)
            .showImageOnLoading(R.drawable.room_default_bkg_2)
            .showImageOnFail(R.drawable.room_default_bkg_2)
            .build();
  }

  private RoomGestureConsumer gestureConsumer;
  /**
   * Only onEnabledChange acts: the gesture enabled state becomes animated control visibility,
   * except while beauty is on or the room auto reconnects.
   */
  private RoomGestureConsumer.InnerGestureListener gestureListener = new RoomGestureConsumer.InnerGestureListener() {
    @Override
    public void onSlide(int downX) {
    }

    @Override
    public void onEnabledChange(boolean enabled) {
      if (!roomContext.isBeautyOn && (roomContext == null || !roomContext.isAutoReconnect())) {
        updateControlVisibility(enabled, true);
      }
    }

    @Override
    public void onGestureRelease() {
    }
  };
  /**
   * Shared by the close and close-stay buttons, with the same routing as onBackPressed. Auto
   * reconnect goes to the anchor confirm dialog. A user on link mic gets the "userclose" dialog.
   * Otherwise the room exits at once when the time since RoomContext.defaultRoomId is within
   * cacheTimeout or the room is muted, and the follow dialog is shown when it is not.
   */
  View.OnClickListener closeClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (roomContext != null && roomContext.isAutoReconnect()) {
        exitAnchorRoom();
      } else if (roomContext != null && !roomContext.isAutoReconnect()) {
        if (roomContext.roomContextNew != null && roomContext.roomContextNew.isUserLinkMic) {
          showExitDialog(R.string.user_close_dialog_message, "userclose");
        } else {
          // Example: if cacheTimeout were 60000 and 30000 ms had passed, the room exits directly;
          // at 90000 ms, and not muted, the follow dialog appears instead.
          if (System.currentTimeMillis() - RoomContext.defaultRoomId <= RoomContext.cacheTimeout || roomContext.isMuted) {
            if (logicNotifer != null) {
              logicNotifer.onExitRoom();
            }
          } else {
            showSubscribeQuitDialog();
          }
        }
      }
    }
  };
  /**
   * While the keyboard is open it hides the top block, the music control and the k accompany
   * space, and shows them again when it closes. It then forwards the state to the notifier.
   * Nothing happens while beauty is on.
   */
  private ViewUtils.InputMethodShowHelper.OnInputMethodChangeListener mInputMethodListener = new ViewUtils.InputMethodShowHelper.OnInputMethodChangeListener() {

    @Override
    public void onInputMethodChange(boolean open) {
      if (!roomContext.isBeautyOn) {
        View v = findView(R.id.top_block);
        View mv = findView(R.id.music_control_view);
        if (v != null) {
          v.setVisibility(open ? View.GONE : View.VISIBLE);
          LogUtil.info("WholeUILogic", "mInputMethodShowHelper top view visible is: " + v.getVisibility());
        }
        if (mv != null) {
          mv.setVisibility(open ? View.GONE : View.VISIBLE);
          LogUtil.info("WholeUILogic", "mInputMethodShowHelper music view visible is: " + mv.getVisibility());
        }
        View kView = findView(R.id.k_accompany_space);
        if (kView != null) {
          kView.setVisibility(open ? View.GONE : View.VISIBLE);
        }
        if (logicNotifer != null) {
          logicNotifer.onInputMethodChanged(open);
        }
      }
    }
  };
  public void setLogicNotifer(OnLogicNotifer logicNotifer) {
    this.logicNotifer = logicNotifer;
  }

  @Override
  public void init(Context c, RoomContext baseContext) {
    if (baseContext == null) {
      return;
    }
    super.init(c, baseContext);
    this.roomContext = baseContext;

    ctrlContainer = this.findView(R.id.all_ctrl_container);

    roomBkgImage = (ImageView) this.findView(R.id.room_bkg);
    roomBkgMask = this.findView(R.id.room_bkg_mask);
    pauseBkgView = this.findView(R.id.vedio_pause_bkg);

    closeButton = ctrlContainer.findViewById(R.id.close);
    closeStayButton = this.findView(R.id.close_stay);

    if (closeButton != null) {
      closeButton.setOnClickListener(closeClickListener);
    }
    if (closeStayButton != null) {
      closeStayButton.setOnClickListener(closeClickListener);
    }


    // Touches reach this consumer only through handleTouchEvent; its inner listener is what turns
    // gesture state into control visibility.
    gestureConsumer = RoomGestureConsumerFactory.create(getContext(), null);
    gestureConsumer.addFlag(2);
    gestureConsumer.setInnerListener(gestureListener);

    // Watches the activity for input method changes; release clears it with the same activity.
    this.inputMethodShowHelper = ViewUtils.InputMethodShowHelper.assistActivity(this.getActivity(),
        mInputMethodListener);

    showScreenButton = this.findView(R.id.show_screen);
    // Clicking shows the controls with animation and then notifies the plugin; outside debug mode
    // the button gets no listener.
    if (showScreenButton != null && AppConfig.isDebugMode()) {
      showScreenButton.setBackgroundResource(R.drawable.bg_btn_room_show_screen);
      showScreenButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          updateControlVisibility(true, true);
          if (logicNotifer != null) {
            logicNotifer.onShowScreen();
          }
        }
      });
    }

    // cleanScreen true hides the controls and false shows them, always with animation.
    eventor.addOnEvent(new OnEvent<CleanScreenEvent>() {
      @Override
      public void onRecv(CleanScreenEvent event) {
        if (event instanceof CleanScreenEvent) {
          updateControlVisibility(!event.cleanScreen, true);
        }
      }
    });
  }

  @Override
  public void release() {
    inputMethodShowHelper.clear(getActivity());
    inputMethodShowHelper = null;

    if (closeButton != null) {
      closeButton.setOnClickListener(null);
      closeButton = null;
    }
    logicNotifer = null;
    gestureConsumer.setInnerListener(null);
    gestureConsumer = null;
    super.release();
  }


  /**
   * Picks the message by link mic state: active link mic first, then across-room link mic, then
   * the plain message. All three use the tag "anchorclose", so confirming leads to onAnchorClosing
   * and the anchor_off report.
   */
  public void exitAnchorRoom() {
    LogUtil.info("WholeUILogic", "exitAnchorRoomByBtn");

    if (roomContext.roomContextNew != null && roomContext.roomContextNew.isLinkMicing.get()) {
      showExitDialog(R.string.anchor_close_linkmic_dialog_message, "anchorclose");
    } else if (roomContext.roomContextNew != null && roomContext.roomContextNew.isAcrossLinkMic) {
      showExitDialog(R.string.anchor_across_close_linkmic_dialog_message, "anchorclose");
    } else {
      showExitDialog(R.string.anchor_close_dialog_message, "anchorclose");
    }
  }

  @Override
  public boolean onBackPressed() {
    LogUtil.info("WholeUILogic", "onBackPressed");
    if (roomContext != null && roomContext.isBeautyOn) {
      return true;
    }
    if (roomContext != null && roomContext.isAutoReconnect()) {
      exitAnchorRoom();
    } else if (roomContext != null && !roomContext.isAutoReconnect()) {
      if (roomContext.roomContextNew != null && roomContext.roomContextNew.isUserLinkMic) {
        showExitDialog(R.string.user_close_dialog_message, "userclose");
      } else {
        if (System.currentTimeMillis() - RoomContext.defaultRoomId > RoomContext.cacheTimeout && !roomContext.isMuted) {
          showSubscribeQuitDialog();
        } else {
          if (logicNotifer != null) {
            logicNotifer.onExitRoom();
          }
        }
      }
    }
    return true;
  }

  // 显示关注按钮对话框
  private void showSubscribeQuitDialog() {
    if (roomContext != null && roomContext.getAnchorInfo() != null) {
      SubscribeQuitDialog subscribeDialog = SubscribeQuitDialog.newInstance(roomContext.getAnchorInfo().avatarUrl);
      subscribeDialog.setOnClick(new SubscribeQuitDialog.OnClick() {
        @Override
        public void onQuit() {
          if (logicNotifer != null) {
            logicNotifer.onExitRoom();
          }
          reportFollowGuide("quit");
        }

        @Override
        public void onFollow() {
          // Subscribing, exiting and the follow_click report all happen only when the anchor
          // service lookup returns a service.
          AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
          if (anchorService != null) {
            anchorService.subscribeAnchor(roomContext.getAnchorId(),
                15, null);
            if (logicNotifer != null) {
              logicNotifer.onExitRoom();
            }
            reportFollowGuide("follow_click");
          }
        }
      });
      subscribeDialog.setCancelable(false);
      subscribeDialog.show(getFragmentManager2(), "subscribe_exit");
      reportFollowGuide("exposure");
    }
  }

  public void showCloseButton() {
    closeButton.setVisibility(View.VISIBLE);
  }

  /**
   * INVISIBLE keeps the button's layout space, so showCloseButton brings it back in the same
   * place; both are driven by RecordCmd.
   */
  public void hideCloseButton() {
    closeButton.setVisibility(View.INVISIBLE);
  }

  /**
   * Touches arrive from MediaPlayerCmd in the plugin and drive gestureListener through the
   * consumer.
   */
  public void handleTouchEvent(MotionEvent event) {
    gestureConsumer.onTouchEvent(event);
  }

  /**
   * The animated show returns early if the container is already visible. The animated hide keeps
   * the container visible until its animation ends and shows close-stay right away. The
   * non-animated path sets both at once. Every path that gets past the early returns ends by
   * notifying the plugin.
   */
  public void updateControlVisibility(final boolean visible, boolean animation) {
    if (this.ctrlContainer == null) {
      return;
    }
    if (animation) {
      if (visible) {
        if (showScreenButton != null) {
          showScreenButton.setVisibility(View.GONE);
        }
        // This return also skips bringToFront and onControlVisibilityChanged, so a repeated show
        // is not reported.
        if (ctrlContainer.getVisibility() == View.VISIBLE) {
          return;
        }
        // Made visible before the animation starts so the fade or slide is seen; close-stay is
        // hidden only when the animation ends.
        ctrlContainer.setVisibility(View.VISIBLE);
        YoYo
            .with(BasicUtils.shouldUseFadeAnimation() ? Techniques.FadeIn
                : Techniques.SlideInRight)
            .duration(300L)
            .onEnd(new YoYo.AnimatorCallback() {
              @Override
              public void call(Animator animator) {
                ctrlContainer.setVisibility(View.VISIBLE);
                if (closeStayButton != null) {
                  closeStayButton.setVisibility(View.GONE);
                }
              }

            }).playOn(ctrlContainer);
      } else {
        // The container is set INVISIBLE only in onEnd, and in debug mode with sharing off the
        // show-screen button then appears in its place.
        YoYo
            .with(BasicUtils.shouldUseFadeAnimation() ? Techniques.FadeOut
                : Techniques.SlideOutRight)
            .duration(300L)
            .onEnd(new YoYo.AnimatorCallback() {
              @Override
              public void call(Animator animator) {
                ctrlContainer.setVisibility(View.INVISIBLE);
                if (showScreenButton != null) {
                  showScreenButton.setVisibility(View.GONE);
                }
                if (showScreenButton != null && AppConfig.isDebugMode() && roomContext != null && !roomContext.isShareOn) {
                  showScreenButton.setVisibility(View.VISIBLE);
                }
              }
            })
            .onStart(new YoYo.AnimatorCallback() {
              @Override
              public void call(Animator animator) {
              }
            })
            .playOn(ctrlContainer);
        if (closeStayButton != null) {
          // On notch devices the top margin is set to the status bar height so the button sits
          // below it.
          if (NotchUtil.hasNotch()) {

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeStayButton.getLayoutParams();
            if (params != null) {
              params.topMargin = NotchUtil.getStatusBarHeight(closeButton.getContext());
            }
            closeStayButton.setLayoutParams(params);
          }
          closeStayButton.setVisibility(View.VISIBLE);
        }
      }
    } else {
      // With no animation, the container and close-stay always end up in opposite states.
      ctrlContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      if (closeStayButton != null) {
        if (!visible && NotchUtil.hasNotch()) {
          FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeStayButton.getLayoutParams();
          if (params != null) {
            params.topMargin = NotchUtil.getStatusBarHeight(closeButton.getContext());
          }
          closeStayButton.setLayoutParams(params);
        }
        closeStayButton.setVisibility(visible ? View.GONE : View.VISIBLE);
      }
    }

    // bringToFront reorders the container within its parent, and requestLayout applies the new
    // order. The top block and k space are restored because the input method listener may have
    // hidden them.
    if (visible) {
      // 显示控件的时候让 ctrl container 一直到最前面来
      ctrlContainer.bringToFront();
      ctrlContainer.requestLayout();
      View v = findView(R.id.top_block);
      if (v != null && v.getVisibility() != View.VISIBLE) {
        v.setVisibility(View.VISIBLE);
      }
      v = findView(R.id.k_accompany_space);
      if (v != null && v.getVisibility() != View.VISIBLE) {
        v.setVisibility(View.VISIBLE);
      }
    }

    if (logicNotifer != null) {
      logicNotifer.onControlVisibilityChanged(visible);
    }
  }

  /**
   * A non-empty bkgUrl takes priority: the mask is shown and the image is loaded, blurred and set.
   * With no URL, a non-zero sceneSource is used as a background resource id. With neither, the
   * image is left visible with whatever it already shows.
   */
  public void loadRoomBkg() {
    if (roomContext == null || roomContext.initArgs == null) {
      return;
    }
    if (roomBkgImage != null) {
      roomBkgShown = true;

      String roomBkgUrl = roomContext.initArgs.bkgUrl;
      int roomBkgResId = roomContext.initArgs.sceneSource;

      roomBkgImage.setVisibility(View.VISIBLE);

      if (!TextUtils.isEmpty(roomBkgUrl)) {
        if (roomBkgMask != null) {
          roomBkgMask.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().loadImage(roomBkgUrl, bkgDisplayOptions, new ImageLoadingListener() {
          @Override
          public void onLoadingStarted(String url, View view) {
          }

          @Override
          public void onLoadingFailed(String url, View view,
                        FailReason failReason) {
          }

          @Override
          public void onLoadingCancelled(String url, View view) {
          }

          @Override
          public void onLoadingComplete(String url, View view, Bitmap bitmap) {
            long ts = System.currentTimeMillis();
            // A null bitmap falls back to a plain, unblurred display of the same URL.
            if (bitmap == null) {
              ImageLoader.getInstance().displayImage(roomBkgUrl, new ImageViewAware(roomBkgImage), bkgDisplayOptions, null);
            } else {
              // A recycled cached bitmap cannot be blurred, so it is evicted and loaded again
              // unblurred; the return skips the blur.
              if (bitmap.isRecycled()) {
                // 位图已被回收：移出内存缓存后重新加载
                ImageLoader.getInstance().getMemoryCache().remove(roomBkgUrl);
                ImageLoader.getInstance().displayImage(roomBkgUrl, roomBkgImage, WholeUILogic.bkgDisplayOptions);

                return;
              }
              try {
                // The Throwable catch also covers out-of-memory errors from the blur and falls
                // back to the unblurred image.
                Bitmap b = BlurUtil.blur(bitmap, 20);
                LogUtil.debug("WholeUILogic", "[blur][bkg] time blur " + (System.currentTimeMillis() - ts));
                roomBkgImage.setImageBitmap(b);
                // If hideRoomBkg ran while the load was pending, the blurred bitmap is set but the
                // image stays hidden.
                if (roomBkgShown) {
                  roomBkgImage.setVisibility(View.VISIBLE);
                }
              } catch (Throwable e) {
                e.printStackTrace();
                ImageLoader.getInstance().displayImage(roomBkgUrl, new ImageViewAware(roomBkgImage), bkgDisplayOptions, null);
              }
            }
          }
        });
      } else {
        if (roomBkgResId != 0) {
          try {
            roomBkgImage.setBackgroundResource(roomBkgResId);
          } catch (java.lang.OutOfMemoryError e) {
            LogUtil.error("WholeUILogic", "load roomBkgResId OOM");
            roomBkgImage.findViewById(R.id.room_bkg).setBackgroundResource(0);
            roomBkgImage.setBackgroundColor(Color.rgb(0, 0, 0));
            if (pauseBkgView != null) {
              pauseBkgView.setBackgroundResource(0);
            }
            if (pauseBkgView != null) {
              pauseBkgView.setBackgroundColor(Color.rgb(0, 0, 0));
            }
          }
        }
      }

    }

  }

  /**
   * Clearing roomBkgShown stops a pending load from showing the image again.
   */
  public void hideRoomBkg() {
    roomBkgShown = false;

    if (roomBkgImage != null) {
      roomBkgImage.setVisibility(View.GONE);
    }
    if (roomBkgMask != null) {
      roomBkgMask.setVisibility(View.GONE);
    }
  }

  /**
   * `from` is both the fragment tag checked here and the selector for the confirm action. A new
   * dialog is created only when no fragment is registered under that tag, and nothing happens
   * without a fragment manager. Cancel just dismisses. OK for "anchorclose" notifies
   * onAnchorClosing and reports; any other tag exits the room.
   */
  private void showExitDialog(
      int message, final String from) {
    FragmentManager manager = getSupportFragmentManager2();
    if (manager == null) {
      return;
    }
    if (manager.findFragmentByTag(from) == null) {
      NowDialogUtil.createDialog(getActivity(), null,
          getActivity().getString(message),
          getActivity().getString(R.string.buttonCancel),
          getActivity().getString(R.string.buttonOK),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              if (dialog != null) {
                dialog.dismiss();
              }
            }
          },
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              if (from == "anchorclose") {
                // 房间退出，针对主播
                LogUtil.info("RoomFlow", "user close room from click, roomId=" + (roomContext != null ? roomContext.getMainRoomId() : 0));
                if (logicNotifer != null) {
                  logicNotifer.onAnchorClosing();
                }
                // Joins the link mic uins with ";": a list of 111, 222, 333 gives "111;222;333",
                // and an empty list leaves "".
                String result = "";
                if (roomContext !=null && roomContext.roomContextNew != null) {
                  int count = roomContext.roomContextNew.linkMicUinList.size();
                  for (int i = 0; i < count; i++) {
                    result += roomContext.roomContextNew.linkMicUinList.get(i);
                    if (i < count - 1) {
                      result += ";";
                    }
                  }
                }
                // timelong is in whole seconds since lastRefreshTime through integer division, so
                // 125500 ms reports 125.
                new ReportTask()
                    .setModule("anchor_off").setAction("click")
                    .putLong("anchor", roomContext != null ? roomContext.getAnchorId() : 0)
                    .putLong("roomid", roomContext != null ? roomContext.getMainRoomId() : 0)
                    .putLong("timelong", roomContext != null ? (System.currentTimeMillis() - roomContext.lastRefreshTime) / 1000L : 0)
                    .putString("obj2", result)
                    .putInt("obj3", roomContext != null ? roomContext.networkState : 0)
                    .report();
              } else {
                // 退房，针对用户
                if (logicNotifer != null) {
                  logicNotifer.onExitRoom();
                }
              }
            }
          }, 1).show();
    }
  }

  /**
   * 房间退出关注主播统计 统计
   */
  private void reportFollowGuide(String act) {
    if (roomContext != null) {
      new ReportTask()
          .setModule("follow_guide")
          .setAction(act)
          .putLong("uin", AppRuntime.getAccount().getUin())
          .putLong("timelong", (System.currentTimeMillis() - RoomContext.defaultRoomId) / 1000L)
          .putLong("anchor", roomContext.getAnchorId())
          .putLong("roomid", roomContext.getMainRoomId())
          .report();
    }
  }

  /**
   * Implemented by WholeUIPlugin, which turns each callback into a posted WholeUiCmd.
   */
  public interface OnLogicNotifer {
    void onAnchorClosing();

    void onExitRoom();

    void onControlVisibilityChanged(boolean visible);

    void onShowScreen();

    void onInputMethodChanged(boolean open);
  }


}
