/*
 * Wires the room's share button. A tap checks the room context and refuses rooms that have a room
 * key by showing a toast. Otherwise it builds a ShareDelegate for the top activity and, if sharing
 * in the live room is allowed, shows the landscape share dialog with it and notifies the
 * shown-listener.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

/**
 * 横屏样式分享的逻辑
 */

public class LandscapeShareLogic extends BaseRoomLogic {

  private OnShareDialogShownListener dialogShownListener;

  public interface OnShareDialogShownListener {

    /**
     * 对话框弹出的回调
     */
    void onShareDialogShown();
  }

  public void setDialogShownListener(
      OnShareDialogShownListener dialogShownListener) {
    this.dialogShownListener = dialogShownListener;
  }

  @Override
  public void init(Context context, RoomContext roomCtx) {
    super.init(context, roomCtx);
    findView(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (roomContext == null) {
          LogUtil.error("LandscapeShareLogic", "share roomContext is null");
          return;
        }
        if (roomContext.hasRoomKey()) {
          UIUtil.showToast(R.string.secret_cannt_share, true);
          return;
        }

        Activity currentActivity = AppRuntime.getActivityMgr().getTopActivity();
        if (currentActivity == null) {
          LogUtil.error("LandscapeShareLogic", "share current top activity is null");
          return;
        }

        // Each call to getShareDelegate builds a new delegate, so the one checked here and the one
        // handed to the dialog are separate objects with the same setup.
        if (getShareDelegate() == null) {
          LogUtil.error("LandscapeShareLogic", "getShareDelegate is null");
          return;
        }

        LandscapeShareDialog dialog = new LandscapeShareDialog();
        dialog.setShareDelegate(getShareDelegate());
        dialog.show(currentActivity.getFragmentManager(), "");
        if (dialogShownListener != null) {
          dialogShownListener.onShareDialogShown();
        }

      }
    });
  }

  /**
   * Returns a delegate bound to the top activity, with the room's anchor id, a second id of 0, and
   * share source 3 with the room context. It returns null when there is no top activity or
   * canShareInLiveRoom reports false.
   */
  private ShareDelegate getShareDelegate() {
    ShareDelegate delegate = null;
    Activity currentActivity = AppRuntime.getActivityMgr().getTopActivity();
    if (currentActivity == null) {
      LogUtil.error("LandscapeShareLogic",
          "getShareDelegate share current top activity is null");
    } else {
      delegate = new ShareDelegate(currentActivity, null);
      // Precondition: roomContext is non-null, which the click handler checks before calling.
      delegate.setAnchorInfo(roomContext.getAnchorId(), 0L);
      delegate.setShareSource(3, true, roomContext);
      if (!delegate.canShareInLiveRoom()) {
        delegate = null;
        LogUtil.error("LandscapeShareLogic", "getShareDelegate can not Share In LiveRoom");
      }
    }
    return delegate;
  }
}
