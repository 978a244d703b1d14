/*
 * Places the small link-mic video window on screen and moves it by resizing a spacer view. At bind
 * time it finds linkmic_space, computes originRect and upRect from screen geometry, and registers
 * a layout listener on the container view. That listener recomputes the rects and reports upward
 * shifts, in dip, to the callback. getRectAt moves originRect up by a dip offset; getTopRect uses
 * the spacer's current height as that offset.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.autolimit.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.BaseLinkMicViewComponent;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.ILinkMicViewPresent;

public class LimitLinkVideoRenderComponent extends BaseLinkMicViewComponent {
  protected ILinkMicViewPresent.CallBack callBack;

  protected View linkMicSpace;

  /**
   * Pixel coordinates, recomputed only when the measured screen height changes.
   */
  protected int rectLeft;
  protected int rectTop;
  protected int rectRight;
  protected int rectBottom;

  /**
   * originRect is the window's resting position; upRect is that rect offset by upOffset. Both are
   * null until bindLayout runs with a non-null root.
   */
  protected Rect originRect;
  protected Rect upRect;

  protected int upOffset;
  /**
   * Starts at 0, so the first measurement with a non-zero height triggers a full computation.
   */
  private int screenHeight;

  private LinearLayout rootLayout;

  @Override
  public void bindLayout(LinearLayout rootView) {
    super.bindLayout(rootView);
    if (rootView == null) {
      LogUtil.error("LinkMicAutoVideoRender", " root view is null");
    } else {
      this.rootLayout = rootView;
      linkMicSpace = rootLayout.findViewById(R.id.linkmic_space);
      setupLayoutListener();
    }
  }

  /**
   * Gives 0 when the spacer is missing; otherwise the spacer's pixel height converted to dip.
   */
  protected int getSpaceHeightDip() {
    int h = 0;
    if (linkMicSpace != null) {
      ViewGroup.LayoutParams linkMicSpaceLayoutParams = linkMicSpace.getLayoutParams();
      h = DeviceManager.px2dip(getContext(), linkMicSpaceLayoutParams.height);
    }
    return h;
  }

  @Override
  public Rect getTopRect() {
    LogUtil.c("link_space", "super getVideoRect");
    return getRectAt(getSpaceHeightDip());
  }

  @Override
  public Rect getBottomRect() {
    LogUtil.c("link_space", "super getUpVideoRect");
    // Mode 0 changes nothing. Mode 1 first sets the spacer height to upOffset pixels, then returns
    // upRect.
    if (getMode() == 0) {

    } else if (getMode() == 1) {
      onLayoutChanged(true, upOffset, false);
    }
    return upRect;
  }

  @Override
  public Rect getRectAt(float y) {
    LogUtil.c("link_space", "super getUpVideoRect(y) ---- y is" + y);
    // Width and height stay the same. Example: originRect top 1500, bottom 1940 with a 200px
    // offset gives top 1300, bottom 1740.
    int offsetY = DeviceManager.dip2px(getContext(), y);
    if (originRect == null) {
      LogUtil.c("LinkMicAutoVideoRender", "wtf, mOriginRect is null");
      return null;
    }
    return new Rect(originRect.left, originRect.top - offsetY, originRect.right, originRect.bottom - offsetY);
  }

  @Override
  public void onProgressChanged(boolean isMax, float progress) {
    LogUtil.c("LinkMicAutoVideoRender", "onChatViewShower: show: " + isMax + ", y: " + progress);
    // When not at max, progress in dip becomes the spacer height in pixels. The callback is told
    // only when progress is exactly 0.
    if (!isMax) {
      onLayoutChanged(true, DeviceManager.dip2px(getContext(), progress), false);
    }
    if (callBack != null) {
      if (progress == 0) {
        callBack.onProgress(progress);
      }
    }
  }


  @Override
  public void onLayoutChanged(boolean isShow, int height, boolean isPopup) {
    LogUtil.c("link_space", "super moveUpView ---- show is" + isShow + " height is" + height + " isPopup is" + isPopup);
    // isPopup 时不修改高度
    if (!isPopup) {
      if (linkMicSpace != null) {
        ViewGroup.LayoutParams linkMicSpaceLayoutParams = linkMicSpace.getLayoutParams();
        if (isShow) {
          linkMicSpaceLayoutParams.height = height;
          // Width stays 0 in both branches; only the height moves the content.
          linkMicSpaceLayoutParams.width = 0;
        } else {
          linkMicSpaceLayoutParams.height = 0;
          linkMicSpaceLayoutParams.width = 0;
        }

        linkMicSpace.setLayoutParams(linkMicSpaceLayoutParams);
        LogUtil.c("link_space", "super moveUpView ---- mLinkMicSpace.height is" + linkMicSpaceLayoutParams.height);
      }
    }
  }

  @Override
  public void setCallBack(ILinkMicViewPresent.CallBack callBack) {
    this.callBack = callBack;
  }

  private void setupLayoutListener() {
    upRect = new Rect();
    originRect = new Rect();

    // The first computation happens before any layout pass. Without a notch, decor height may
    // still be 0, which leaves the rects empty until the listener runs.
    updateRectsForScreen((View) rootLayout);

    // The container must exist in the root layout; the audience view inflates it before its
    // components bind.
    View containerView = rootLayout.findViewById(R.id.limit_linkmic_container_view);
    containerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateRectsForScreen(v);
        notifyMoveUpHeight(bottom, oldBottom);
      }
    });
  }

  protected void notifyMoveUpHeight(int newBottom, int oldBottom) {
    // Only upward moves (a smaller bottom) are reported, with the pixel difference converted to
    // dip.
    if (oldBottom - newBottom > 0) {
      int moveHeight = DeviceManager.px2dip(getContext(), oldBottom - newBottom);
      if (callBack != null) {
        LogUtil.c("LinkMicAutoVideoRender", "onMoveUpViewCallBack: " + moveHeight);
        callBack.onProgress(moveHeight);
      }
    }
  }

  private void updateRectsForScreen(View v) {
    if (v != null) {
      Context context = v.getContext();
      // Assumes the view's context is an Activity.
      final Activity activity = (Activity) context;
      final Window window = activity.getWindow();
      if (window != null) {
        int height = 0;
        // Notch devices use the full screen height; others use the decor view's measured height.
        if (NotchUtil.hasNotch()) {
          height = DeviceManager.getScreenHeight(AppRuntime.getContext());
        } else {
          height = window.getDecorView().getHeight();
        }
        if (screenHeight != height) {
          // 屏幕高度变化时重新计算区域
          screenHeight = height;
          // The window is 120dp wide and 160dp tall, 10dp from the right edge and 56dp above the
          // status-bar-adjusted bottom. Example at density 1, 1080x1920, 50px status bar: right
          // 1070, bottom 1814, left 950, top 1654; mode 1 upRect runs from 1580 to 1740.
          rectRight = DeviceManager.getScreenWidth(context) - DeviceManager.dip2px(context, 10);
          rectBottom = screenHeight - DeviceManager.getStatusBarHeight(context) - DeviceManager.dip2px(context, 56);
          rectLeft = rectRight - DeviceManager.dip2px(context, 120);
          rectTop = rectBottom - DeviceManager.dip2px(context, 160);

          if (getMode() == 0) {
            upOffset = DeviceManager.dip2px(context, 180);
            // In mode 0 the bottom goes down while the top goes up, so upRect grows by twice the
            // offset instead of moving.
            upRect.set(rectLeft, rectTop - upOffset, rectRight, rectBottom + upOffset);
          } else if (getMode() == 1) {
            upOffset = DeviceManager.dip2px(context, 74);
            upRect.set(rectLeft, rectTop - upOffset, rectRight, rectBottom - upOffset);
          }

          originRect.set(rectLeft, rectTop, rectRight, rectBottom);
        }
      }
    }
  }
}
