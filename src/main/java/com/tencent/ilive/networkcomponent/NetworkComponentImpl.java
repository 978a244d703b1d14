/*
 * Shows a network quality badge that a self-rescheduling UI task refreshes every two seconds once
 * start is called. Each run works out a level from connectivity and a value read from the adapter,
 * then makes the badge visible. Only when the level changes does it redraw the badge, and for the
 * poor levels it also shows a toast. The current level is kept in state, which the polling task
 * and updateView share. stop cancels the chain and hides the badge, and onDestroy calls it.
 */
package com.tencent.ilive.networkcomponent;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.falco.utils.NetworkUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.networkcomponent_interface.NetworkComponent;
import com.tencent.ilive.networkcomponent_interface.NetworkComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class NetworkComponentImpl extends UIBaseComponent implements NetworkComponent,
    ThreadCenter.HandlerKeyable {

  public NetworkComponentAdapter adapter;
  public FrameLayout container;
  public ImageView icon;
  public TextView label;

  /**
   * Starts at the best level, so a first poll that also reads LV3 does not call updateView and the
   * badge keeps the layout's own look.
   */
  public NetworkState state = NetworkState.NETWORK_STATE_LV3;

  @Override
  public void onCreate(View view) {
    super.onCreate(view);
    ViewStub viewStub = (ViewStub) view;
    viewStub.setLayoutResource(R.layout.layout_network_state);
    container = (FrameLayout) viewStub.inflate();
    icon = container.findViewById(R.id.img_network);
    label = container.findViewById(R.id.tv_network);
    // Stays hidden until the first poll runs, about two seconds after start.
    container.setVisibility(View.INVISIBLE);
  }


  @Override
  public void setAdapter(NetworkComponentAdapter adapter) {
    this.adapter = adapter;
  }


  @Override
  public void start() {
    // The first check runs 2000 ms from now, and after that the runnable keeps posting itself
    // again.
    ThreadCenter.postDelayedUITask(this, lossRateRunnable, 2000);
  }

  @Override
  public void stop() {
    // Removing both this runnable and every task keyed to this component ends the polling chain.
    // state keeps its last level, so after a later start the badge is redrawn only on a change.
    ThreadCenter.removeTask(lossRateRunnable);
    ThreadCenter.removeHandlerKey(this);
    if (container != null) {
      container.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stop();
  }

  // Polls the send loss rate every 2 seconds and refreshes the indicator when the level changes.
  public Runnable lossRateRunnable = new Runnable() {
    @Override
    public void run() {
      // When adapter or container is missing, the check is skipped and nothing is posted again,
      // which ends the polling chain.
      if ((adapter == null) || (container == null)) {
        return;
      }
      NetworkState networkState = null;
      if (!(NetworkUtil.isNetworkAvailable(container.getContext()))) {
        networkState = NetworkState.NETWORK_STATE_LV0;
      } else {
        // The adapter value is treated as a send loss figure: above 1500 gives LV1, above 800
        // gives LV2, and anything else gives LV3. For example, 1000 is not above 1500 but is above
        // 800, so it gives LV2.
        long lossRateSend = adapter.getCurrentTime();
        adapter.getLogger().v("NetworkComponentImpl", "getSendLossRateRunnable-> lossRateSend=" + lossRateSend);
        if (lossRateSend > 1500) {
          networkState = NetworkState.NETWORK_STATE_LV1;
        } else if (lossRateSend > 800) {
          networkState = NetworkState.NETWORK_STATE_LV2;
        } else {
          networkState = NetworkState.NETWORK_STATE_LV3;
        }
      }
      if (container != null) {
        container.setVisibility(View.VISIBLE);
      }
      if (networkState != NetworkComponentImpl.this.state) {
        NetworkComponentImpl.this.state = networkState;
        updateView();
      }

      // Posting again at the end keeps one poll every 2000 ms until stop removes it.
      ThreadCenter.postDelayedUITask(NetworkComponentImpl.this, NetworkComponentImpl.this.lossRateRunnable, 2000);
    }
  };

  public final void updateView() {
    if (container == null) {
      return;
    }
    // LV0 (no network) and LV1 share the worst look and toast, so a change from LV1 to LV0 shows
    // the same toast again. adapter is used here without a null check, which holds because the
    // runnable, the only caller in this class, returns early when adapter is null.
    if ((this.state == NetworkState.NETWORK_STATE_LV0) || (this.state == NetworkState.NETWORK_STATE_LV1)) {
      container.setBackground(container.getContext().getDrawable(R.drawable.network_state_bg_lv1));
      icon.setImageResource(R.drawable.network_state_lv1);
      label.setText("网络很差");
      adapter.getToast().showToast("粉丝观看卡顿，请切换网络", Toast.LENGTH_LONG, true);
    } else if (this.state == NetworkState.NETWORK_STATE_LV2) {
      container.setBackground(container.getContext().getDrawable(R.drawable.network_state_bg_lv2));
      icon.setImageResource(R.drawable.network_state_lv2);
      label.setText("网络较差");
      adapter.getToast().showToast("粉丝观看画质较差，建议切换网络", Toast.LENGTH_LONG, true);
    } else {
      container.setBackground(container.getContext().getDrawable(R.drawable.network_state_bg_lv3));
      icon.setImageResource(R.drawable.network_state_lv3);
      label.setText("网络正常");
    }
  }


  private enum NetworkState {
    NETWORK_STATE_LV0,
    NETWORK_STATE_LV1,
    NETWORK_STATE_LV2,
    NETWORK_STATE_LV3
  }
}
