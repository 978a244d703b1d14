/*
 * Places link-mic video for truth-or-dare. It keeps a truth rectangle 40dp above the parent's rect
 * and, in mode 1, a copy lifted further by upOffset, and picks between these and the parent's
 * rects using two flags. setupLayoutListener raises both flags; the next upward bottom change
 * moves the view by the full link-mic space and reports progress once, after which moves go to the
 * parent. bindLayout must run before rect queries, since it allocates the rects that updateRects
 * fills.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth.widget.view;

import android.graphics.Rect;
import android.widget.LinearLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.autolimit.widget.view.LimitLinkVideoRenderComponent;

public class TruthLinkVideoRenderComponent extends LimitLinkVideoRenderComponent
{
  private boolean showTruth;
  private Rect truthRect;
  private Rect shiftedTruthRect;
  /**
   * True from setupLayoutListener until notifyMoveUpHeight handles the first upward layout change.
   */
  private boolean justShowTruth;
  private int truthBottom;
  private int truthTop;

  public void setupLayoutListener()
  {
    this.showTruth = true;
    this.justShowTruth = true;
  }

  public void hideTruth()
  {
    this.showTruth = false;
    int h = this.linkMicSpace.getLayoutParams().height;
    LogUtil.info("link_space", "hideTruth: height is " + h, new Object[0]);
    if ((!this.showTruth) && (h > 0))
      super.onLayoutChanged(true, h + DeviceManager.dip2px(getContext(), 40.0F), false);
  }

  @Override
  public void bindLayout(LinearLayout rootView)
  {
    super.bindLayout(rootView);
    initRects();
  }

  @Override
  public Rect getBottomRect()
  {
    LogUtil.info("link_space", "truth ---- getUpVideoRect: mIsJustShowTruth is " + this.justShowTruth + "mIsShowTruth is " + this.showTruth, new Object[0]);
    Rect localRect;
    // In mode 1 this also triggers a layout change by upOffset before choosing shiftedTruthRect or
    // upRect; other modes use the parent's rect.
    if (getMode() == 1)
    {
      onLayoutChanged(true, this.upOffset, false);
      if (this.showTruth)
        localRect = this.shiftedTruthRect;
      else
        localRect = this.upRect;
    }
    else
    {
      localRect = super.getBottomRect();
    }
    return localRect;
  }

  @Override
  public Rect getRectAt(float offsetDp)
  {
    LogUtil.info("link_space", "truth ---- getUpVideoRect(y): mIsJustShowTruth is " + this.justShowTruth + " mIsShowTruth is " + this.showTruth + "y is " + offsetDp, new Object[0]);
    // offsetDp is converted to pixels and subtracted from top and bottom: 10dp at density 2 lifts
    // a top of 500 to 480. The result is null when the chosen base rect is missing.
    int y = DeviceManager.dip2px(getContext(), offsetDp);
    Rect rect = null;
    if (this.showTruth)
    {
      if (this.truthRect == null)
      {
        LogUtil.info("TruthLinkVideoRenderComponent", "wtf, mTruthRect is null", new Object[0]);
      }
      else
      {
        rect = new Rect(this.truthRect.left, this.truthRect.top - y, this.truthRect.right, this.truthRect.bottom - y);
      }
    }
    else if (this.originRect == null)
    {
      LogUtil.info("TruthLinkVideoRenderComponent", "wtf, mOriginRect is null", new Object[0]);
    }
    else
    {
      rect = new Rect(this.originRect.left, this.originRect.top - y, this.originRect.right, this.originRect.bottom - y);
    }
    return rect;
  }

  @Override
  public void onLayoutChanged(boolean isShow, int height, boolean isPopup)
  {
    LogUtil.info("link_space", "truth ---- moveUpView: mIsJustShowTruth is " + this.justShowTruth + " mIsShowTruth is " + this.showTruth + "show is " + isShow + "height is " + height + "isPopup is " + isPopup, new Object[0]);
    // While the truth panel is shown the view is never moved below its origin
    super.onLayoutChanged(isShow, this.showTruth && height < 0 ? 0 : height, isPopup);
  }

  @Override
  protected void notifyMoveUpHeight(int newBottom, int oldBottom)
  {
    LogUtil.info("link_space", "truth ---- onVideoLayoutChange: mIsJustShowTruth is " + this.justShowTruth, new Object[0]);
    updateRects();
    // Acts only when the bottom moved up; otherwise neither branch runs. With a 360px space and
    // 40dp as 120px, progress is 240px converted to dp, and 0 when the difference is not positive.
    if (oldBottom - newBottom > 0)
      if (this.justShowTruth)
      {
        onLayoutChanged(true, this.linkMicSpace.getHeight(), false);
        int offset = this.linkMicSpace.getHeight() - DeviceManager.dip2px(getContext(), 40.0F);
        callBack.onProgress(offset > 0 ? DeviceManager.px2dip(getContext(), offset) : 0.0F);
        this.justShowTruth = false;
      }
      else
      {
        super.notifyMoveUpHeight(newBottom, oldBottom);
      }
  }

  private void initRects()
  {
    this.truthRect = new Rect();
    this.shiftedTruthRect = new Rect();
    updateRects();
  }

  private void updateRects()
  {
    // Truth edges sit 40dp above the parent's edges; the shifted rect is updated only in mode 1
    // and otherwise keeps its previous value.
    this.truthBottom = (this.rectBottom - DeviceManager.dip2px(getContext(), 40.0F));
    this.truthTop = (this.rectTop - DeviceManager.dip2px(getContext(), 40.0F));
    this.truthRect.set(this.rectLeft, this.truthTop, this.rectRight, this.truthBottom);
    if (getMode() == 1)
      this.shiftedTruthRect.set(this.rectLeft, this.truthTop - this.upOffset, this.rectRight, this.truthBottom - this.upOffset);
  }
}
