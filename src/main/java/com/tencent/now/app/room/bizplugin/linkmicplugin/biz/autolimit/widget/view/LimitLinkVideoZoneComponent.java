package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.autolimit.widget.view;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.now.R;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.BaseLinkMicViewComponent;

/**
 * The zone the linked user's video shows in: shown while a user is linking, hidden when the link
 * closes or link mic is switched off. Laying it out again makes the render component recompute
 * the video rect.
 */
public class LimitLinkVideoZoneComponent extends BaseLinkMicViewComponent {
  protected View zoneView;

  @Override
  public void bindLayout(LinearLayout layout) {
    super.bindLayout(layout);
    zoneView = layout.findViewById(R.id.limit_linkmic_container_view);
  }

  @Override
  public void onPause() {
    if (zoneView != null) {
      zoneView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onUserInfoChanged(LinkUserInfo userInfo, boolean isMine) {
    if (zoneView != null) {
      zoneView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onHide() {
    if (zoneView != null) {
      zoneView.setVisibility(View.GONE);
    }
  }

  /**
   * Lays the zone out again after a panel over it closed.
   */
  public void updateLayout() {
    if (zoneView != null) {
      zoneView.requestLayout();
    }
  }
}
