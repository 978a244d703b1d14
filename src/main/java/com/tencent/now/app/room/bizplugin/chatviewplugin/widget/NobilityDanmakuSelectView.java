/*
 * A FrameLayout tier button for the nobility danmaku picker. Its nobility_name attribute decides
 * both its level and its three icons. The controller drives it through setViewClickable and
 * setSelectStatus; a locked view ignores selection changes, so clickable must be true before the
 * selected flag or the icon can change.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.room.R;

/**
 * 贵族弹幕档位选择控件
 */

public class NobilityDanmakuSelectView extends FrameLayout {

  // 贵族等级
  private int nobilityLevel;
  // 是否有权限选择贵族弹幕
  private boolean clickable = false;
  // 是否选中
  public boolean selected = false;
  // 贵族名称：如 黄金、铂金、钻石
  public String nobilityName;
  // 图标来源，存储原始的图，未选中的图
  private Drawable iconSrc;
  // 贵族图标,过程中需要切换图标
  private ImageView iconView;
  // 三种状态的贵族图标集合
  private IconStates iconSet;

  /**
   * This constructor reads no attributes, so nobilityName stays null. resolveStyle then matches
   * nothing, leaving the level at 0 and iconSet null.
   */
  public NobilityDanmakuSelectView(@NonNull Context context) {
    super(context);
    initViews();
  }

  public NobilityDanmakuSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // The name and the starting icon are read before initViews, which uses both of them.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NobilityDanmakuSelectView);
    nobilityName = typedArray.getString(R.styleable.NobilityDanmakuSelectView_nobility_name);
    iconSrc = typedArray.getDrawable(R.styleable.NobilityDanmakuSelectView_nobility_icon_src);
    typedArray.recycle();

    initViews();
  }

  private void initViews() {
    // The inflated layout must contain nobility_icon, because all later icon changes go through
    // iconView.
    inflate(getContext(), R.layout.layout_nobility_select, this);
    iconView = (ImageView) findViewById(R.id.nobility_icon);
    if (iconSrc != null) {
      iconView.setImageDrawable(iconSrc);
    }
    resolveStyle();
  }

  private void resolveStyle() {
    // The checks run in the order silver, golden, platinum, diamond, and the first match wins. A
    // name that contains none of them leaves the level at 0. The controller compares these levels
    // (20 to 50) with the user's nobility level.
    if (!TextUtils.isEmpty(nobilityName)) {
      if (nobilityName.contains("白银")) {
        nobilityLevel = 20;
        iconSet = new IconStates(R.drawable.silver_normal, R.drawable.silver_locked, R.drawable.silver_selected);
      } else if (nobilityName.contains("黄金")) {
        nobilityLevel = 30;
        iconSet = new IconStates(R.drawable.golden_normal, R.drawable.golden_locked, R.drawable.golden_selected);
      } else if (nobilityName.contains("铂金")) {
        nobilityLevel = 40;
        iconSet = new IconStates(R.drawable.platinum_normal, R.drawable.platinum_locked, R.drawable.platinum_selected);
      } else if (nobilityName.contains("钻石")) {
        nobilityLevel = 50;
        iconSet = new IconStates(R.drawable.diamond_normal, R.drawable.diamond_locked, R.drawable.diamond_selected);
      }
    }
  }

  public int getNobilityLevel() {
    return nobilityLevel;
  }

  /**
   * Switches the icon to the normal or locked drawable; the selected flag is left as it is.
   */
  public void setViewClickable(boolean clickable) {
    this.clickable = clickable;
    if (clickable) {
      iconView.setImageDrawable(getResources().getDrawable(iconSet.normalRes));
    } else {
      iconView.setImageDrawable(
          getResources().getDrawable(iconSet.lockedRes));
    }
  }

  public boolean getClickable() {
    return clickable;
  }

  /**
   * 设置选中状态
   * @param select 是否选中
   */
  public void setSelectStatus(boolean select) {
    // For a locked view this does nothing, so neither the flag nor the icon changes.
    if (clickable) {
      selected = select;
      if (selected) {
        iconView.setImageDrawable(getResources().getDrawable(iconSet.selectedRes));
      } else {
        iconView.setImageDrawable(getResources().getDrawable(iconSet.normalRes));
      }
    }
  }

  /**
   * Holds the three drawable resource ids of one tier.
   */
  class IconStates {
    public int normalRes;
    public int lockedRes;
    public int selectedRes;
    public IconStates(int normal, int locked, int selected) {
      this.normalRes = normal;
      this.lockedRes = locked;
      this.selectedRes = selected;
    }
  }
}
