/*
 * Shows a full-height picker docked to the right in landscape, with three stream levels. It
 * highlights the level passed in through the "resolution_type" argument. On a tap it reports the
 * choice, sends the row's index to the registered listener, re-highlights that row and closes.
 * onCreate sets the style, onCreateView inflates the rows, wires their clicks and restores the
 * highlight, and onStart then sizes and places the window. Levels are numbered 0, 1 and 2 here and
 * in the listener contract, so callers must use the same numbering.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.resolution;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

/**
 * 横屏右侧切换分辨率的对话框
 */

public class LandscapeResolutionDialog extends BaseDialogFragment {

  private TextView superStreamView;
  private TextView highStreamView;
  private TextView normalStreamView;
  /**
   * Level index read from the arguments. It stays 0 when no arguments were set, so the first row
   * is highlighted by default.
   */
  private int resolutionType;
  /**
   * These three indices serve as case labels in restoreSelection and as the values sent to the
   * listener. They work as case labels because a final field with a constant initializer is a
   * compile-time constant.
   */
  private final int superIndex = 0;
  private final int highIndex = 1;
  private final int normalIndex = 2;

  private OnResolutionSelectedListener resolutionSelectedListener;

  public interface OnResolutionSelectedListener {
    /**
     * 选择的分辨率：0 超清，1 高清，2 标清
     */
    void onResolutionSelected(int resolutionSelected);
  }

  public LandscapeResolutionDialog() {
  }

  public void setResolutionSelectedListener(
      OnResolutionSelectedListener resolutionSelectedListener) {
    this.resolutionSelectedListener = resolutionSelectedListener;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.LandscapeDialogStyle);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.dialog_landscape_resolution, container, false);

    superStreamView = (TextView) contentView.findViewById(R.id.super_stream);
    highStreamView = (TextView) contentView.findViewById(R.id.high_stream);
    normalStreamView = (TextView) contentView.findViewById(R.id.normal_stream);

    superStreamView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The reported obj1 number runs opposite to the index: this row reports 3 while sending
        // index 0, the high row reports 2 for index 1, and the normal row reports 1 for index 2.
        new ReportTask().setModule("clarity").setAction("select").putInt("obj1", 3).report();
        // With no listener registered, the tap does nothing beyond the report: no row is
        // highlighted and the dialog stays open.
        if (resolutionSelectedListener != null) {
          resolutionSelectedListener.onResolutionSelected(superIndex);
          highlightView(superStreamView);
          // The listener runs before dismiss, so the caller has already applied the new level when
          // the window closes.
          dismiss();
          LogUtil.info("LandscapeResolutionDialog", "switch stream to super!");
        }
      }
    });

    highStreamView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new ReportTask().setModule("clarity").setAction("select").putInt("obj1", 2).report();
        if (resolutionSelectedListener != null) {
          resolutionSelectedListener.onResolutionSelected(highIndex);
          highlightView(highStreamView);
          dismiss();
          LogUtil.info("LandscapeResolutionDialog", "switch stream to high!");
        }
      }
    });

    normalStreamView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new ReportTask().setModule("clarity").setAction("select").putInt("obj1", 1).report();
        if (resolutionSelectedListener != null) {
          resolutionSelectedListener.onResolutionSelected(normalIndex);
          highlightView(normalStreamView);
          dismiss();
          LogUtil.info("LandscapeResolutionDialog", "switch stream to normal!");
        }
      }
    });

    // This runs only after all three views are found, because highlightView touches every one of
    // them.
    restoreSelection();

    return contentView;
  }

  /**
   * UI进行变暗，大小，位置等特殊处理
   */
  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    Window window = dialog == null ? null : dialog.getWindow();
    if (dialog != null && window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      params.dimAmount = 0;//背景不变暗

      if (NotchUtil.hasNotch()) {
        // On screens with a notch, the window is shifted by the navigation bar height, which is
        // read from the hosting activity.
        params.x = NotchUtil.getCurrentNavigationBarHeight(getActivity());
      }
      // The window is 270 dp wide, full height and pinned to the right edge, and the dim amount of
      // 0 leaves the content behind it undarkened.
      params.width = DeviceManager.dip2px(270);
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      params.gravity = Gravity.RIGHT;

      window.setAttributes(params);
      window.setWindowAnimations(R.style.LandscapeDialogAnim);
    }

    // This runs even when the dialog or window is missing, and always after the attributes are
    // applied.
    NotchUtil.adjustDialog(this, null, true);
  }

  /**
   * An index outside 0 to 2 matches no case and leaves every row unhighlighted.
   */
  private void restoreSelection() {
    if (getArguments() != null) {
      resolutionType = getArguments().getInt("resolution_type");
    }
    switch (resolutionType) {
      case superIndex:
        highlightView(superStreamView);
        break;
      case highIndex:
        highlightView(highStreamView);
        break;
      case normalIndex:
        highlightView(normalStreamView);
        break;
      default:
        break;
    }
  }

  /**
   * Resets all three rows to the plain text color with no background, then gives only the passed
   * row the selection color and background, so exactly one row is marked after each call.
   */
  private void highlightView(TextView view) {
    superStreamView.setTextColor(Color.parseColor("#ffffff"));
    superStreamView.setBackground(null);
    highStreamView.setTextColor(Color.parseColor("#ffffff"));
    highStreamView.setBackground(null);
    normalStreamView.setTextColor(Color.parseColor("#ffffff"));
    normalStreamView.setBackground(null);

    view.setTextColor(Color.parseColor("#05d380"));
    view.setBackgroundResource(R.drawable.bg_resolution_selected);
  }
}
