/*
 * Wires the landscape resolution button in a live room. A tap reports a click, opens the
 * resolution dialog seeded with the current level and notifies a shown-listener. A pick in the
 * dialog is written to the stream controller, and the button label is refreshed. The controller is
 * looked up once during init from the media foundation for the room's sdk type. When that lookup
 * fails it stays null: the dialog then opens without arguments and picks change nothing. The
 * controller's retry count holds the level index 0 to 2, both when it is read and when it is
 * written.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.resolution;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

/**
 * 横屏右测按钮切换分辨率的逻辑
 */

public class LandscapeResolutionLogic extends BaseRoomLogic {

  private IRtmpController rtmpController;
  private OnResolutionDialogShownListener dialogShownListener;

  private Button switchButton;
  /**
   * Same 0, 1, 2 numbering as the dialog, used here to choose the button label.
   */
  private final int superIndex = 0;
  private final int highIndex = 1;
  private final int normalIndex = 2;


  public interface OnResolutionDialogShownListener {

    /**
     * 对话框弹出的回调
     */
    void onDialogShown();
  }

  /**
   * The plugin sets this after creating the logic; the button still works without it.
   */
  public void setDialogShownListener(
      OnResolutionDialogShownListener dialogShownListener) {
    this.dialogShownListener = dialogShownListener;
  }

  @Override
  public void init(Context context, RoomContext roomContext) {
    super.init(context, roomContext);
    switchButton = (Button) findView(R.id.switch_landscape_stream_btn);
    switchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new ReportTask()
            .setModule("clarity")
            .setAction("click")
            .report();

        // Without an activity there is no fragment manager to show the dialog, so the tap stops
        // after the report.
        if (getActivity() == null) {
          return;
        }
        LandscapeResolutionDialog dialog = new LandscapeResolutionDialog();
        if (rtmpController != null) {
          Bundle args = new Bundle();
          // The current level is read from the controller so the dialog opens with the active row
          // highlighted.
          args.putInt("resolution_type", rtmpController.getRetryCount());
          dialog.setArguments(args);
        }
        dialog.setResolutionSelectedListener(new LandscapeResolutionDialog.OnResolutionSelectedListener() {
          @Override
          public void onResolutionSelected(int resolutionSelected) {
            if (rtmpController != null) {
              // Stores the picked index in the controller; the label is then recomputed from what
              // the controller now returns.
              rtmpController.setRetryCount(resolutionSelected);
            }
            updateSwitchButtonText();
          }
        });
        // DialogFragment.show only schedules the transaction, so the shown-listener fires before
        // the dialog is necessarily on screen.
        dialog.show(getActivity().getFragmentManager(), "");
        if (dialogShownListener != null) {
          dialogShownListener.onDialogShown();
        }
      }
    });

    // Binding must come before the first label update; otherwise that update would find no
    // controller and leave the label as laid out.
    bindRtmpController();

    updateSwitchButtonText();
  }

  private void bindRtmpController() {
    // Any missing link in the room context chain leaves the controller unbound.
    if (roomContext == null || roomContext.roomContextNew == null || roomContext.roomContextNew.avInfo == null) {
      return;
    }
    int replay=roomContext.roomContextNew.avInfo.sdkType;
    // Only a room whose sdkType is 2 binds a controller. Otherwise rtmpController stays null:
    // selections are not applied and the button text never changes.
    if (replay != 2) {
      return;
    }
    IVideoReceiver receiver = null;
    AVMediaFoundation foundation = AVMediaFoundation.getInstance(roomContext.roomContextNew.avInfo.sdkType);
    if (foundation != null && foundation.getReceiverManager() != null) {
      receiver = foundation.getReceiverManager().getVideoReceiver();
    }
    // Only a receiver that also implements IRtmpController is kept; any other receiver type leaves
    // the field null.
    if (receiver != null && receiver instanceof IRtmpController) {
      rtmpController = (IRtmpController) receiver;
    }
  }

  /**
   * Maps the controller's current index to a label: 0, 1 and 2 each get their own text. Any other
   * value, or a missing controller, leaves the button text unchanged.
   */
  private void updateSwitchButtonText() {
    if (rtmpController != null) {
      LogUtil.info("LandscapeResolutionLogic", "current rtmp player level is " + rtmpController.getRetryCount());
      switch (rtmpController.getRetryCount()) {
        case superIndex:
          switchButton.setText("超清");
          break;
        case highIndex:
          switchButton.setText("高清");
          break;
        case normalIndex:
          switchButton.setText("标清");
          break;
        default:
          break;
      }
    }
  }
}
