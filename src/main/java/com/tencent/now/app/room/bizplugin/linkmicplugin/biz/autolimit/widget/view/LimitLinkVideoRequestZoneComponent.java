package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.autolimit.widget.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.BaseLinkMicViewComponent;

/**
 * The request zone over the link video: the link-mic info bar shows while link mic is on; asking
 * to link shows the waiting count in place of the start-link text, and the bar goes away while the
 * user is on the mic. In mode 0 it also holds the nobility user's head, name and medal.
 */
public class LimitLinkVideoRequestZoneComponent extends BaseLinkMicViewComponent {
  protected LinearLayout rootLayout;
  protected FrameLayout topContainer;
  protected View limitInfoView;
  protected TextView modelText;
  protected TextView waitingCountText;
  protected TextView startLinkText;
  protected View nobilityContainer;
  protected ImageView nobilityHead;
  protected TextView nobilityName;
  protected ImageView nobilityMedal;

  @Override
  public void bindLayout(LinearLayout layout) {
    super.bindLayout(layout);
    initView(layout);
  }

  public void initView(LinearLayout layout) {
    rootLayout = layout;
    topContainer = (FrameLayout) rootLayout.findViewById(R.id.linkmic_info_top_container);
    limitInfoView = topContainer.findViewById(R.id.limit_linkmic_info_container);
    modelText = (TextView) topContainer.findViewById(R.id.link_mic_model_text);
    waitingCountText = (TextView) topContainer.findViewById(R.id.waiting_count_text);
    startLinkText = (TextView) topContainer.findViewById(R.id.start_linkmic_text);
    if (getMode() == 0) {
      nobilityContainer = topContainer.findViewById(R.id.linkmic_nobility_container);
      nobilityHead = (ImageView) nobilityContainer.findViewById(R.id.linkmic_nobility_head);
      nobilityName = (TextView) nobilityContainer.findViewById(R.id.linkmic_nobility_name);
      nobilityMedal = (ImageView) nobilityContainer.findViewById(R.id.linkmic_nobility_medal);
    }
  }

  @Override
  public void onShow() {
    showRequestState(false);
    topContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public void onHide() {
    topContainer.setVisibility(View.GONE);
  }

  @Override
  public void onStart() {
    showRequestState(true);
  }

  @Override
  public void onStop() {
    showRequestState(false);
  }

  @Override
  public void onPause() {
    topContainer.setVisibility(View.GONE);
  }

  @Override
  public void onUserInfoChanged(LinkUserInfo userInfo, boolean isMine) {
    showRequestState(false);
    topContainer.setVisibility(View.VISIBLE);
  }

  private void showRequestState(boolean requesting) {
    waitingCountText.setVisibility(requesting ? View.VISIBLE : View.GONE);
    startLinkText.setVisibility(requesting ? View.GONE : View.VISIBLE);
  }
}
