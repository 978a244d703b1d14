/*
 * Drives the audience side of a limited link-mic session as a composite presenter. It builds three
 * child components (render, request zone, zone), sets each one to mode 1, and forwards almost
 * every ILinkMicViewPresent callback to them in list order, skipping null entries. bindLayout
 * inflates the audience layout into the given LinearLayout once, then binds each component to that
 * same root so they can find their views. Rect queries return the first non-null rect any
 * component gives. The class also reports user cancels and time spent on mic, and keeps an Eventor
 * that turns CameraSwitchEvent into a camera switch on the bound biz.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.autolimit.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.linkmic.LinkMicProto;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.ILinkMicBiz;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;
import com.tencent.now.app.room.bizplugin.linkmicplugin.statusmachine.CameraSwitchEvent;
import com.tencent.now.app.room.bizplugin.linkmicplugin.utils.LinkMicUtils;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.BaseLinkMicViewComponent;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.ILinkMicViewPresent;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.List;

public class LimitLinkMicAudienceView implements ThreadCenter.HandlerKeyable,
    ILinkMicViewPresent {

  protected LimitLinkAudienceMicContainerView containerView;
  protected View rootView;
  protected Context context;

  protected ILinkMicBiz linkMicBiz;

  protected String title = AppRuntime.getContext().getString(R.string.limit_link_mic);

  protected LinkUserInfo userInfo;
  /**
   * List order matters: the rect queries return the first component's non-null answer, so the
   * render component, added first, takes precedence.
   */
  protected List<BaseLinkMicViewComponent> components = new ArrayList<>();
  protected FrameLayout leftContainer;
  protected FrameLayout bottomContainer;
  protected FrameLayout bottomExtraContainer;

  /**
   * Kept as a field as well as being in the list, so the zone component can be reached directly.
   */
  protected LimitLinkVideoZoneComponent zoneComponent;
  /**
   * Makes inflation happen at most once per instance; a later bindLayout with another root will
   * not inflate again.
   */
  protected boolean viewInitialized = false;

  /**
   * Mode 1 is set before any bindLayout, because the render component reads its mode when it first
   * computes rects at bind time (mode 1 uses a 74dp upward offset).
   */
  public LimitLinkMicAudienceView() {
    components.add(new LimitLinkVideoRenderComponent());
    components.add(new LimitLinkVideoRequestZoneComponent());
    zoneComponent = new LimitLinkVideoZoneComponent();
    components.add(zoneComponent);

    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.setMode(1);
      }
    }
  }

  @Override
  public void bindLayout(LinearLayout rootView) {
    // A null root does nothing. initLinkMicView has to run before the components bind, since they
    // look up views such as linkmic_space and the container view inside the inflated layout.
    if (rootView != null) {
      this.context = rootView.getContext();
      initLinkMicView(rootView);
      for (BaseLinkMicViewComponent component : components) {
        if (component != null) {
          component.bindLayout(rootView);
        }
      }
    }
  }

  public void updateZoneLayout() {
    for (BaseLinkMicViewComponent component : components) {
      // Only zone components are refreshed; the other components are skipped by the instanceof
      // check.
      if (component != null && component instanceof LimitLinkVideoZoneComponent) {
        ((LimitLinkVideoZoneComponent)component).updateLayout();
      }
    }
  }

  private void initLinkMicView(LinearLayout stub) {
    if (stub != null && !viewInitialized) {
      LogUtil.error("LinkMicAutoAudienceView", "audinecView:initLinkMicView");
      viewInitialized = true;
      if (containerView != null) {
        // 已经设置好, 直接返回
        LogUtil.error("LinkMicAutoAudienceView", "mLimitLinkAudienceMicContainerView finished");
        return;
      }
      // Both parent checks only log; inflation goes ahead either way.
      ViewParent viewParent = stub.getParent();
      if (viewParent == null) {
        LogUtil.c("LinkMicAutoAudienceView", "viewStub parent is null");
      }
      if (!(viewParent instanceof ViewGroup)) {
        LogUtil.c("LinkMicAutoAudienceView", "viewStub parent is not ViewGroup");
      }
      // The stub is cleared before inflating with attachToRoot true, so inflate returns the stub
      // itself and rootView is the stub, now holding the audience layout.
      stub.removeAllViews();
      rootView = LayoutInflater.from(
          stub.getContext()).inflate(R.layout.layout_limit_link_audience_view,
          stub, true);
      containerView = (LimitLinkAudienceMicContainerView) rootView
          .findViewById(R.id.limit_linkmic_container_view);
      leftContainer = (FrameLayout) rootView.findViewById(R.id.fl_left_container);
      bottomContainer =  (FrameLayout) rootView.findViewById(R.id.fl_bottom_container);
      bottomExtraContainer =  (FrameLayout) rootView.findViewById(R.id.fl_bottom_container_extra);
      stub.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public Rect getTopRect() {
    // Returns null when no component has a rect, for example before bindLayout has set up the
    // render component.
    for (BaseLinkMicViewComponent component : components) {
      if (component == null) {
        continue;
      }
      Rect rect = component.getTopRect();
      if (rect != null) {
        return rect;
      }
    }
    return null;
  }

  @Override
  public Rect getBottomRect() {
    for (BaseLinkMicViewComponent component : components) {
      if (component == null) {
        continue;
      }
      Rect rect = component.getBottomRect();
      if (rect != null) {
        return rect;
      }
    }
    return null;
  }

  @Override
  public Rect getRectAt(float y) {
    // Components decide the unit of y; the render component treats it as dip and shifts the window
    // up by that amount.
    for (BaseLinkMicViewComponent component : components) {
      if (component == null) {
        continue;
      }
      Rect rect = component.getRectAt(y);
      if (rect != null) {
        return rect;
      }
    }
    return null;
  }

  @Override
  public void onProgressChanged(boolean isMax, float progress) {
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onProgressChanged(isMax, progress);
      }
    }
  }

  @Override
  public void onLayoutChanged(boolean isShow, int height, boolean isPopup) {
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onLayoutChanged(isShow, height, isPopup);
      }
    }
  }

  @Override
  public void setCallBack(CallBack callBack) {
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.setCallBack(callBack);
      }
    }
  }

  @Override
  public void bindBiz(ILinkMicBiz context) {
    linkMicBiz = context;
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.bindBiz(context);
      }
    }
  }

  @Override
  public void onMessage(String s) {
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onMessage(s);
      }
    }
  }

  @Override
  public void reset() {
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.reset();
      }
    }
  }

  @Override
  public Context getContext() {
    return context;
  }

  /**
   * Proto user info is ignored and not forwarded to the components.
   */
  @Override
  public void onProtoUserInfo(LinkMicProto.LinkUserInfo protoUserInfo) {
  }

  @Override
  public void onUserInfo(LinkUserInfo linkUserInfo) {
    userInfo = linkUserInfo;
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onUserInfo(linkUserInfo);
      }
    }
  }

  @Override
  public void onPositionChanged(int position) {
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onPositionChanged(position);
      }
    }
  }

  @Override
  public void onStateChanged(int state, String errMsg) {
    // State changes that arrive before bindLayout has inflated the container are dropped, with no
    // log and no forwarding.
    if (containerView != null) {
      LogUtil.error("LinkMicAutoAudienceView", "showErrorView:" + state + ",errMsg:" + errMsg);
      for (BaseLinkMicViewComponent component : components) {
        if (component != null) {
          component.onStateChanged(state, errMsg);
        }
      }
    }
  }

  @Override
  public void onShow() {
    LogUtil.error("LinkMicAutoAudienceView", "linkSwitchOn");
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onShow();
      }
    }
  }

  @Override
  public void onHide() {
    LogUtil.error("LinkMicAutoAudienceView", "linkSwitchOff");
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onHide();
      }
    }
  }

  @Override
  public void onStart() {
    LogUtil.error("LinkMicAutoAudienceView", "linkRequesting");
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onStart();
      }
    }
  }

  @Override
  public void onStop() {
    // Components are notified first; then, if a biz is bound, a user_close event is reported with
    // obj1 0 and obj2 the biz type. A type of -1 skips the report.
    LogUtil.error("LinkMicAutoAudienceView", "linkCancelRequest");
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onStop();
      }
    }

    // 上报用户取消连麦
    if (linkMicBiz != null) {
      int type = LinkMicUtils.getBizType(linkMicBiz.getLinkConfig().business.business_id.get());
      if (type != -1) {
        new ReportTask().setModule("video")
            .setAction("user_close").putInt("obj1", 0)
            .putInt("obj2", type).report();
      }
    }
  }

  /**
   * Zero means no on-mic start has been recorded. onPause sets it and onUserInfoChanged reads it
   * to work out duration.
   */
  private long linkStartTime = 0;

  @Override
  public void onPause() {
    LogUtil.error("LinkMicAutoAudienceView", "linking");
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onPause();
      }
    }
    // The timestamp is taken after the components have handled onPause.
    linkStartTime = System.currentTimeMillis();
  }

  @Override
  public void onResume() {
    LogUtil.error("LinkMicAutoAudienceView", "showLinkVideo");
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onResume();
      }
    }
  }

  @Override
  public void onReset() {
    LogUtil.error("LinkMicAutoAudienceView", "linkVideoPause");
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onReset();
      }
    }
  }

  @Override
  public void onRelease() {
    LogUtil.error("LinkMicAutoAudienceView", "linkAnchorPause");
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onRelease();
      }
    }
  }

  @Override
  public void onUserInfoChanged(LinkUserInfo linkUserInfo, boolean close) {
    LogUtil.error("LinkMicAutoAudienceView", "linkClose");
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onUserInfoChanged(linkUserInfo, close);
      }
    }
    // The duration report needs a bound biz, user info from onUserInfo, and a recorded start.
    // Example: start 10,000 ms, now 25,500 ms gives obj1 15.5 seconds. obj3 is 1 only when
    // userType is 1. Unlike onStop, a -1 biz type is not filtered here.
    if (linkMicBiz != null && userInfo != null && linkStartTime != 0) {
      // 上报连麦时长（秒）
      new ReportTask().setModule("video").setAction("onmic_time")
          .putDouble("obj1", (System.currentTimeMillis() - linkStartTime) / 1000f)
          .putInt("obj2", LinkMicUtils.getBizType(linkMicBiz.getLinkConfig().business.business_id.get()))
          .putInt("obj3", userInfo.userType == 1 ? 1 : 0).report();
    }
  }

  @Override
  public void onBind() {
    LogUtil.c("LinkMicAutoAudienceView", "Audience hideVideoViewArea!");
    // Only logs the current link user's uin; the components are still notified without a biz.
    if (linkMicBiz != null) {
      LogUtil.c("LinkMicAutoAudienceView", "hideVideo user uin: " + linkMicBiz.getLinkUserInfo().uin);
    }
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onBind();
      }
    }

  }

  @Override
  public void onRefresh() {
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onRefresh();
      }
    }
    // After forwarding, all handlers are removed and the eventor is dropped, so camera switch
    // events no longer reach this view. Further calls skip this block.
    if (eventor != null) {
      eventor.removeAll();
      eventor = null;
    }
  }

  @Override
  public void onTimeChanged(long time) {
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.onTimeChanged(time);
      }
    }
  }

  @Override
  public void dismiss() {
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.dismiss();
      }
    }
  }

  @Override
  public void setVisible(boolean select) {
    for (BaseLinkMicViewComponent component : components) {
      if (component != null) {
        component.setVisible(select);
      }
    }
  }

  /**
   * Does nothing; chat height changes are not passed to the components.
   */
  public void onChatViewHeightChanged(float changeHeight) {

  }

  /**
   * Registered during field initialization, so the subscription is active from construction until
   * onRefresh. If no biz is bound, a switch event is ignored.
   */
  public Eventor eventor = new Eventor().addOnEvent(new OnEvent<CameraSwitchEvent>() {

    @Override
    public void onRecv(CameraSwitchEvent object) {
      onCameraSwitch(object);
    }

    public void onCameraSwitch(CameraSwitchEvent event) {
      if (linkMicBiz != null) {
        linkMicBiz.switchCamera();
      }
    }
  });
}
