/*
 * Declares what each link-mic business provides: setup with a container and a room context; the
 * model, queue and config it holds; switch and request transitions that state whether they came by
 * push; callbacks for link, close and upload steps; and view, dialog and camera controls. The
 * interface has no default methods, so a concrete implementation supplies every one of them.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz;

import android.content.Context;
import android.graphics.Rect;
import android.widget.LinearLayout;

import com.tencent.linkmic.LinkMicProto;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.linkqueue.ILinkMicQueue;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.viewmodel.BaseLinkViewModel;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.viewmodel.BaseSyncStatusViewModel;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;
import com.tencent.now.app.room.bizplugin.linkmicplugin.model.ILinkMicModel;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.OnLinkViewShowable;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * One link-mic business (normal, auto-limit, truth, across-room): the link state it keeps, the
 * calls its view makes, and the callbacks its model gives back.
 */
public interface ILinkMicBiz {
  void setBizId(int bizId);

  void init(Context context, LinearLayout container, RoomContext roomContext);

  void onDestroy();

  /**
   * Each view model and the link config has a setter paired with a getter: the sync-status view
   * model here, and the link view model and LinkConfig further down.
   */
  void setSyncStatusViewModel(BaseSyncStatusViewModel viewModel);

  BaseSyncStatusViewModel getSyncStatusViewModel();

  /**
   * This pair detaches the business's observers and attaches them again.
   */
  void removeObservers();

  void addObservers();

  void release();

  void setLinkMicModel(ILinkMicModel model);

  void setLinkQueue(ILinkMicQueue queue);

  void setLinkConfig(LinkMicProto.LinkConfig config);

  LinkMicProto.LinkConfig getLinkConfig();

  boolean matchesConfig(LinkMicProto.LinkConfig config);

  void forwardMessage(String message);

  /**
   * Six methods from here on take a byPush flag; onLinkSwitchOn and onLinkRequesting also take a
   * LinkConfig, and link and close take the LinkUserInfo concerned.
   */
  void onLinkSwitchOn(boolean byPush, LinkMicProto.LinkConfig config);

  void onLinkSwitchOff(boolean byPush);

  void onLinkRequesting(boolean byPush, LinkMicProto.LinkConfig config);

  void onLinkCancelRequest(boolean byPush);

  void link(LinkUserInfo userInfo, boolean byPush);

  void close(LinkUserInfo userInfo, boolean byPush);

  void onSwitchOn();

  void onSwitchOff();

  void onLinking(LinkUserInfo userInfo);

  void onUserLinkChanged(long uid);

  void onStartUploadMic();

  void onLinkEnded();

  void onClose(LinkUserInfo userInfo, boolean keepUser);

  void onRequesting(long uid);

  void onCancelRequest();

  void onVideoPause();

  void showMessage(int state, String message);

  void setViewShowable(OnLinkViewShowable showable);

  Rect getViewRect();

  void resetModel();

  void setModelEnabled(boolean enabled);

  void setVideoScale(boolean start, float scale);

  void setLinkState(boolean update, int mode, boolean self);

  LinkUserInfo getLinkUserInfo();

  void showUserCard(long uid);

  void showMiniUserInfo(long uid, boolean linkMicUser);

  void dismissMiniUserInfo();

  void showLinkSettingDialog();

  void dismissFaceFilterDialog();

  void resetBeautySettings();

  void forwardNotice(String notice);

  void showLinkList();

  void setViewState(int position);

  void setLinkViewModel(BaseLinkViewModel viewModel);

  BaseLinkViewModel getLinkViewModel();

  boolean hasLinkedUsers();

  void stopModel();

  void postToRoom(Runnable task);

  void setViewVisible(boolean visible);

  RoomContext getRoomContext();

  void showGiftDialog();

  int getCountdownDelay();

  /**
   * isLinking, hasLinkedUsers and isLinkLocked are the boolean queries a caller can make about the
   * current link state.
   */
  boolean isLinking();

  void setLinkLocked(boolean locked);

  boolean isLinkLocked();

  void switchCamera();
}
