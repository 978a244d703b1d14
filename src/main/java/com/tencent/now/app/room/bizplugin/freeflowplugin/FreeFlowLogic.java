/*
 * Keeps the room's live_flag label in step with the room kind, networkState and free-flow status.
 * init stores the RoomContext, registers networkListener and draws the label once from
 * isKingCardActive. After that, each network-available event resubscribes to
 * FreeFlowGlobal.observeFreeFlow, whose values redraw the label. release removes the event handler
 * and disposes the subscription, and setLiveFlagHidden lets the plugin hide or redraw the label.
 */
package com.tencent.now.app.room.bizplugin.freeflowplugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.freeflow.FreeFlowGlobal;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.network.NetworkChangeEvent;
import com.tencent.room.R;

import io.reactivex.disposables.Disposable;

public class FreeFlowLogic
  extends BaseRoomLogic
{
  private Eventor eventor = new Eventor();
  private Disposable subscription;
  private TextView liveFlagView;
  private RoomContext roomContext;
  OnEvent<NetworkChangeEvent> networkListener = new OnEvent<NetworkChangeEvent>()
  {
    @Override
    public void onRecv(NetworkChangeEvent event)
    {
      handleNetworkChange(event);
    }

    public void handleNetworkChange(NetworkChangeEvent event)
    {
      if (event != null)
      {
        if (!event.isAvailable)
        {
          LogUtil.error("FreeFlow", "close network!");
          return;
        }
        // Skips resubscribing once the logic has lost its context or room.
        if ((context == null) || (roomContext == null))
        {
          LogUtil.error("FreeFlow", "app is destroyed!");
          return;
        }
        // Disposing the previous subscription before subscribing again keeps repeated network
        // events from stacking redraw callbacks.
        if ((subscription != null) && (!subscription.isDisposed())) {
          subscription.dispose();
        }
        subscription = FreeFlowGlobal.observeFreeFlow().subscribe(enabled -> updateLiveFlag(roomContext, enabled.booleanValue()));
      }
    }
  };
  
  @Override
  public void release()
  {
    super.release();
    eventor.removeAll();
    if (subscription != null)
    {
      subscription.dispose();
      subscription = null;
    }
  }
  
  @Override
  public void init(Context paramContext, RoomContext paramRoomContext)
  {
    // A null room makes init a no-op: no listener and no label are set up, and super.init is not
    // called.
    if (paramRoomContext == null) {
      return;
    }
    // Set before super.init and the first updateLiveFlag, so the label code and the network
    // handler can read it.
    roomContext = paramRoomContext;
    super.init(paramContext, paramRoomContext);
    registerNetworkListener();
    updateLiveFlag(paramRoomContext, FreeFlowGlobal.isKingCardActive());
    FreeFlowGlobal.notifyUserFlow("room");
  }
  
  private void registerNetworkListener()
  {
    eventor.addOnEvent(networkListener);
  }
  
  /**
   * Hiding uses INVISIBLE, which keeps the label's space. Unhiding recomputes the label rather
   * than just showing it, so the label may end up GONE. Does nothing before updateLiveFlag has
   * found the view.
   */
  void setLiveFlagHidden(boolean hidden)
  {
    if (liveFlagView != null)
    {
      if (hidden)
      {
        liveFlagView.setVisibility(View.INVISIBLE);
        return;
      }
      updateLiveFlag(roomContext, FreeFlowGlobal.isKingCardActive());
    }
  }
  
  private void updateLiveFlag(RoomContext paramRoomContext, boolean freeFlowEnabled)
  {
    int i;
    // i is 1 only when freeFlowEnabled is true and FreeFlowGlobal.isNetworkAvailable() returns false.
    // It adds the free-flow part of the label.
    if ((freeFlowEnabled) && (!FreeFlowGlobal.isNetworkAvailable())) {
      i = 1;
    } else {
      i = 0;
    }
    // The view is looked up on every call and cached in the field that setLiveFlagHidden checks.
    liveFlagView = ((TextView)findView(R.id.live_flag));
    if ((liveFlagView == null) || (paramRoomContext == null)) {
      return;
    }
    // A non-empty roomKey always yields a visible label, chosen by networkState and the free-flow
    // flag.
    if (!TextUtils.isEmpty(paramRoomContext.roomKey))
    {
      String str;
      if (roomContext.networkState == 1)
      {
        str = "私密|语音直播";
        if (i != 0) {
          str = "私密|语音直播" + "|免流量";
        }
      }
      else
      {
        str = i != 0 ? "私密|免流量" : "私密直播";
      }
      liveFlagView.setText(str);
      liveFlagView.setVisibility(View.VISIBLE);
      return;
    }
    // Without a roomKey, networkState 1 gives the same label whether or not auto-reconnect is on.
    // The branches differ only when networkState is not 1: auto-reconnect picks a base label, and
    // without it only the free-flow suffix or nothing is shown.
    String str = "";
    if (paramRoomContext.isAutoReconnect())
    {
      if (roomContext.networkState == 1)
      {
        str = "语音直播";
        if (i != 0) {
          str = "语音直播" + "|免流量";
        }
      }
      else
      {
        str = "直播";
        if (i != 0) {
          str = "直播" + "|免流量";
        }
      }
    }
    else if (roomContext.networkState == 1)
    {
      str = "语音直播";
      if (i != 0) {
        str = "语音直播" + "|免流量";
      }
    }
    else if (i != 0)
    {
      str = "免流量";
    }
    // Example: with no roomKey, no auto-reconnect, networkState 0 and i 0, str stays empty and the
    // label is set GONE; with i 1, it shows the free-flow text alone.
    if (!TextUtils.isEmpty(str))
    {
      liveFlagView.setText(str);
      liveFlagView.setVisibility(View.VISIBLE);
    }
    else
    {
      liveFlagView.setVisibility(View.GONE);
    }
  }
}
