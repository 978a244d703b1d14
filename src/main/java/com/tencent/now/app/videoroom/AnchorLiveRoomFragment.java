/*
 * Hosts the anchor's own live room. onCreate reads the room arguments and subscribes to the
 * face-filter event. onCreateView inflates the shell and shows a loading bar, and onViewCreated
 * enters the room through the RoomManager and builds a LiveRoomView inside the container. From
 * then on each lifecycle callback is forwarded to roomView only while it is non-null, which lasts
 * until exit or refreshLayout releases it and clears it. Delayed UI tasks are posted with this as
 * the ThreadCenter key, so clear(this) in onDestroy drops them; notifyQqFriendsTask is removed by
 * reference, and the static OneToOneOpenCallImpl.isCallPending flag stays true from onCreate to
 * onDestroy.
 */
package com.tencent.now.app.videoroom;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.module.pseudoproto.OneToOneOpenCallImpl;
import com.tencent.mediasdk.nowsdk.video.AVDataReportWatchLive;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.HorizontalLoadingView;
import com.tencent.now.app.room.bizplugin.mediaplayerplugin.MediaPlayerLogic;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.room.framework.LiveRoomView;
import com.tencent.now.app.room.helper.PluginHelper;
import com.tencent.now.app.room.productconfig.FullFledgedAnchorBootstrap;
import com.tencent.now.app.start.QQNotifyPortalActivity;
import com.tencent.now.app.start.data.QQFriendsInfoHelper;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.now.framework.component.Component;

import java.util.ArrayList;
import java.util.List;

public class AnchorLiveRoomFragment extends BaseRoomFragment implements ThreadCenter.HandlerKeyable,
    ILiveRoomFragmentSupport {
  private FrameLayout roomContainer;
  /**
   * Null before onViewCreated and again after exit or refreshLayout; every forwarding method
   * checks it first.
   */
  private LiveRoomView roomView;
  private FrameLayout rootLayout;
  private HorizontalLoadingView loadingView;
  private View topMaskView;
  /**
   * Stays null when the fragment has no arguments, and onCreateView then finishes the activity.
   */
  private RoomInitArgs roomArgs;

  /**
   * Holds the face-filter subscription; onDestroy detaches it with removeAll.
   */
  private Eventor eventor = new Eventor();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    eventor.addOnEvent(new OnEvent<MediaPlayerLogic.ShowAchorFaceFilterEvent>() {
      @Override
      public void onRecv(MediaPlayerLogic.ShowAchorFaceFilterEvent event) {
        showFaceFilter(event);
      }

      // If show throws IllegalStateException, the dialog is added through a transaction committed
      // with state loss instead, and the BottomHeightEvent is posted only on the normal path.
      public void showFaceFilter(MediaPlayerLogic.ShowAchorFaceFilterEvent event) {
        AnchorFaceFilterFragment beautyFragment = new AnchorFaceFilterFragment();
        beautyFragment.setPlayer(event.player);
        beautyFragment.setListener(event.listener);
        try {
          beautyFragment.show(event.fragmentManager, "AnchorFaceFilterFragment");
          EventCenter.post(new BottomHeightEvent(80, false));
        } catch (IllegalStateException e) {
          LogUtil.error("AnchorLiveRoomFragment", e.getMessage());
          FragmentTransaction ft = event.fragmentManager.beginTransaction();
          ft.add(beautyFragment, "AnchorFaceFilterFragment");
          ft.commitAllowingStateLoss();
        }
      }
    });
    // getRoomArgs throws only when the fragment has no arguments; the exception is logged and
    // roomArgs stays null for onCreateView to handle.
    try {
      roomArgs = getRoomArgs();
      LogUtil.info("AnchorLiveRoomFragment", roomArgs.toString());
    } catch (IllegalArgumentException e) {
      LogUtil.info("AnchorLiveRoomFragment", "room arguments is null, can't be this!!");
    }
    // This static flag is shared with the call module and is reset to false in onDestroy.
    OneToOneOpenCallImpl.isCallPending = true;
  }

  @Nullable
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (roomView != null) {
      roomView.onActivityCreated(savedInstanceState);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootLayout = (FrameLayout) inflater.inflate(R.layout.fragment_anchor_live, container, false);
    // The layout is inflated first, but with no arguments the activity is finished and null is
    // returned, so onViewCreated does not run and the room is never entered.
    if (roomArgs == null) {
      // no room arguments, leave the room
      getActivity().finish();
      return null;
    }
    roomContainer = (FrameLayout) rootLayout.findViewById(R.id.fl_room_container);
    loadingView = (HorizontalLoadingView) rootLayout.findViewById(R.id.loading_ani_1);
    loadingView.setVisibility(View.VISIBLE);
    topMaskView = rootLayout.findViewById(R.id.view_top_mask);

    // The notification task is scheduled only for login type 0, 3000 ms after the view is created;
    // onDestroy removes it if it has not run yet.
    if (AppRuntime.getAccountInfo().getLoginType() == 0) {
      ThreadCenter.postDelayed(notifyQqFriendsTask, 3000);
    }

    return rootLayout;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The framework calls onViewCreated only when onCreateView returned a view, so roomArgs is
    // non-null here. The cover doubles as the background URL and a default background drawable is
    // set before the arguments go to enterRoom and LiveRoomView.init.
    roomArgs.sceneSource = R.drawable.room_default_bkg_1;
    roomArgs.bkgUrl = roomArgs.cover;
    getRoomManager().enterRoom(roomArgs, Component.getChannel(true), false, 0);
    // roomView has to be assigned here because onActivityCreated runs after this and forwards to
    // it.
    roomView = new LiveRoomView(getContext(), this);
    roomView.init(roomArgs, this, new FullFledgedAnchorBootstrap(),
        R.layout.fragment_anchor_live_room, new PluginHelper());
    roomContainer.addView(roomView);
  }

  /**
   * 退出时走这个
   */
  @Override
  public void exit() {
    LogUtil.info("AnchorLiveRoomFragment", "exit:");
    if (roomView != null) {
      roomView.release();
      // The view is released at once but its children are removed 300 ms later. The local copy is
      // needed because the field is cleared right after, and the task is keyed to this so
      // onDestroy cancels it if it is still pending.
      final ViewGroup container = this.roomView;
      ThreadCenter.postDelayed(this, new Runnable() {
        @Override
        public void run() {
          container.removeAllViews();
        }
      }, 300);
      roomView = null;
    }
    AVDataReportWatchLive.mStopButtonPressTime = System.currentTimeMillis();
  }

  @Override
  public void refreshRoom() {
    // Forwarded as a pause; the room view is not rebuilt here.
    if (roomView != null) {
      roomView.onActivityPause();
    }
  }

  @Override
  public void setRoomSuspended(boolean suspended) {
    if (roomView != null) {
      roomView.onAudioFocusChange(suspended);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (roomView != null) {
      roomView.onActivityStart();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (roomView != null) {
      roomView.onActivityStop();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (roomView != null) {
      roomView.onActivityResume();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (roomView != null) {
      roomView.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void updateTimeRange(boolean show, long startTime, long endTime) {
    LogUtil.info("AnchorLiveRoomFragment", "switch room success,hide preview");
    // The top mask hides at once and the loading bar 400 ms later; the task is keyed to this so it
    // is dropped on destroy.
    ThreadCenter.postDelayed(this, new Runnable() {
      @Override
      public void run() {
        loadingView.setVisibility(View.GONE);
      }
    }, 400);
    topMaskView.setVisibility(View.GONE);
  }

  @Override
  public void refreshLayout() {
    // Unlike exit, this does not remove the view's children. It finishes the host activity when
    // that activity is a FragmentActivity.
    if (roomView != null) {
      roomView.release();
      roomView = null;

    }
    if (getContext() instanceof FragmentActivity) {
      ((FragmentActivity) getContext()).finish();
    }
  }

  @Override
  public void onRoomExit() {
    LogUtil.info("AnchorLiveRoomFragment", "anchorLiveView is not need reset the switch gallery");
  }

  @Override
  public RoomGestureConsumer getGestureConsumer() {
    return null;
  }

  @Override
  public void setPanelVisible(boolean visible) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The task was posted without a key, so clear(this) would not reach it and it has to be
    // removed by reference.
    ThreadCenter.removeTask(notifyQqFriendsTask);
    ThreadCenter.clear(this);
    this.eventor.removeAll();
    OneToOneOpenCallImpl.isCallPending = false;
  }

  @Override
  public boolean onBackPressed() {
    // With no room view the press counts as handled (true); otherwise the room view decides.
    return roomView != null ? roomView.onBackPressed() : true;
  }

  /**
   * Runs about 3 s after view creation. When the account's skey is null or empty it only logs and
   * sends nothing.
   */
  Runnable notifyQqFriendsTask = new Runnable() {
    @Override
    public void run() {
      byte[] skey = AppRuntime.getAccountInfo().getSkey();
      if (skey == null || skey.length == 0) {
        LogUtil.debug("notifyToQQFriends", "skey = null,login failure");
      } else {
        Intent intent = getActivity().getIntent();
        boolean isCustomNotifyType = false;
        int notifyType = intent.getIntExtra("notifyType", -1);
        List<Long> customNotifyType = null;
        String roomKey = roomArgs.tag;
        long roomid = roomArgs.roomId;
        String jumpUrl = null;
        boolean isPrivate = false;
        // A non-empty room tag marks the room as private, and the jump URL is built from the room
        // id and the tag; otherwise jumpUrl stays null and isPrivate stays false.
        if (!TextUtils.isEmpty(roomKey)) {
          isPrivate = true;
          jumpUrl =
              "https://live.example/h5/private_live.html?roomid_uninter=" + roomid + "&amp;key="
                  + roomKey + "&amp;_bid=2424&amp;_wv=1&amp;from=2";
        }

        // notifyType defaults to -1. NOTIFY_ALL sets isCustomNotifyType and NOTIFY_CUSTOM builds
        // the receiver list; any other value notifies with the flag false and a null list.
        if (notifyType == (int)QQNotifyPortalActivity.NOTIFY_ALL) {
          isCustomNotifyType = true;
        } else if (notifyType == (int)QQNotifyPortalActivity.NOTIFY_CUSTOM) {
          String selectedData = intent.getStringExtra("selectedData");
          LogUtil.info("AnchorLiveRoomFragment", "look is notify qq friends");
          try {
            // selectedData is split on commas and only all-digit pieces are kept, e.g.
            // "101,abc,202" yields [101, 202]. A null string or an unparsable number goes to the
            // catch and nothing is sent, and an empty result also returns early.
            String[] split = selectedData.split(",");
            customNotifyType = new ArrayList<>();
            for (String s : split) {
              if (TextUtils.isDigitsOnly(s)) {
                customNotifyType.add(Long.parseLong(s));
              }
            }
            LogUtil.info("AnchorLiveRoomFragment",
                "look is notify qq friends receivers size" + customNotifyType.size());
            if (customNotifyType.size() == 0) return;
          } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info("AnchorLiveRoomFragment", "look is notify qq friends exp!!!");
            return;
          }
        }
        QQFriendsInfoHelper.notifyQQFriends(roomid, isCustomNotifyType, customNotifyType, isPrivate, jumpUrl);
      }
    }
  };

}
