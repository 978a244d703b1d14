/*
 * Shows a hint dialog after joining. It reads an expiry time and an anchor uin from its arguments
 * and offers a close button and a details link. Both buttons dismiss the dialog and send a
 * "fans_group"/"add_success" report that differs only in obj1. Any dismissal broadcasts a
 * FansGroupEvent marked joined for that anchor.
 */
package com.tencent.now.app.videoroom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.base.util.ProcessUtils;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.videoroom.logic.FansGroupEvent;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

/**
 * 加入铁粉团提示
 */
public class EnterFansGroupHintDialog extends BaseDialogFragment {

  /**
   * Zero unless the arguments carry "anchor_uin"; the details link and onDismiss both read it.
   */
  private long anchorUin;

  /**
   * No arguments are set here, so a caller that wants the expiry text and anchor id has to call
   * setArguments before showing the dialog.
   */
  public static EnterFansGroupHintDialog newInstance() {
    EnterFansGroupHintDialog dialog = new EnterFansGroupHintDialog();
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.FansGroupDialogAnimationStyle);
    // FEATURE_NO_TITLE has to be requested before setContentView.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_enter_fans_group, null, false);
    dialog.setContentView(view);
    // A touch outside cancels the dialog, which still goes through onDismiss and posts the event.
    dialog.setCanceledOnTouchOutside(true);
    bindContent(view);
    Window window = dialog.getWindow();
    if(window != null) {
      window.setWindowAnimations(R.style.DialogAnimationStyle);
    }
    return dialog;
  }

  private void bindContent(View view) {
    Bundle args = getArguments();
    if(args != null) {
      long expireTime = args.getLong("expirt_time");
      anchorUin = args.getLong("anchor_uin");
      // The expiry value is treated as seconds and multiplied by 1000 for formatDate, e.g. 3600
      // becomes 3600000 ms. Without arguments the text stays as the layout defines it.
      String expireDate = BasicUtils.formatDate(expireTime * 1000);
      TextView expireDesc = (TextView) view.findViewById(R.id.expire_desc);
      expireDesc.setText(getString(R.string.hint_expire_desc, expireDate));
    }
    view.findViewById(R.id.defg_close_iv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // obj1 is 1 for the close button and 0 for the details link.
        dismissAllowingStateLoss();
        new ReportTask().setModule("fans_group").setAction("add_success")
          .putInt("obj1", 1).report();
      }
    });
    view.findViewById(R.id.check_info).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissAllowingStateLoss();
        // The activity is checked for null before the web page is opened with anchorUin.
        if(getActivity() != null) {
          StartWebViewHelper.startWebActivity(
            getActivity(), FansGroupController.getFansGroupUrl(getActivity(), false, anchorUin, 3));
        }
        new ReportTask().setModule("fans_group").setAction("add_success")
          .putInt("obj1", 0).report();
      }
    });
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The event is posted only in the main process, before the superclass handles the dismissal.
    if(ProcessUtils.isMainProcess(getActivity())) {
      FansGroupEvent event = new FansGroupEvent();
      event.joined = true;
      event.anchorUin = anchorUin;
      NotificationCenter.getInstance().post(event);
    }
    super.onDismiss(dialog);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
