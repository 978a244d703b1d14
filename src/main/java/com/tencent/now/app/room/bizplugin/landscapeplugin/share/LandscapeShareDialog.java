/*
 * Share panel docked to the right in landscape, with five target rows. A tap records which target
 * was chosen and dismisses the panel. The share itself starts only in onDismiss, through the
 * ShareDelegate the caller supplied. Indices 0 to 4 map in row order to the five share methods,
 * and -1 means nothing was picked, so closing the panel any other way shares nothing.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.room.R;

/**
 * 横屏右测分享的对话框
 */

public class LandscapeShareDialog extends BaseDialogFragment {

  /**
   * Supplied by the caller before show; while it is null, each share method returns without doing
   * anything.
   */
  private ShareDelegate shareDelegate;
  /**
   * The chosen target stays -1 until a row is tapped, and onDismiss reads it once.
   */
  private int selectedShareTarget = -1;

  public LandscapeShareDialog() {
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
    View contentView = inflater.inflate(R.layout.dialog_landscape_share, container, false);

    contentView.findViewById(R.id.share_wchat_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Each row dismisses without needing the fragment state to be committable, then records
        // its target index for onDismiss.
        dismissAllowingStateLoss();
        // This row uses index 0; the following rows set 1 to 4 in the same order as the share
        // methods below.
        selectedShareTarget = 0;
      }
    });

    contentView.findViewById(R.id.share_wchat_timelin_layout)
        .setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissAllowingStateLoss();
        selectedShareTarget = 1;
      }
    });

    contentView.findViewById(R.id.share_qq_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissAllowingStateLoss();
        selectedShareTarget = 2;
      }
    });

    contentView.findViewById(R.id.share_qzone_layout)
        .setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissAllowingStateLoss();
        selectedShareTarget = 3;
      }
    });

    contentView.findViewById(R.id.share_sina_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissAllowingStateLoss();
        selectedShareTarget = 4;
      }
    });

    return contentView;
  }

  /**
   * UI进行变暗，大小，位置等特殊处理
   */
  @Override
  public void onStart() {
    // Same window setup as the resolution panel: no dimming, 270 dp wide, full height,
    // right-aligned, and shifted by the navigation bar height on screens with a notch.
    super.onStart();
    Dialog dialog = getDialog();
    Window window = dialog == null ? null : dialog.getWindow();
    if (dialog != null && window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      params.dimAmount = 0;//背景不变暗

      if (NotchUtil.hasNotch()) {
        params.x = NotchUtil.getCurrentNavigationBarHeight(getActivity());
      }
      params.width = DeviceManager.dip2px(270);
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      params.gravity = Gravity.RIGHT;

      window.setAttributes(params);
      window.setWindowAnimations(R.style.LandscapeDialogAnim);
    }

    NotchUtil.adjustDialog(this, null, true);
  }

  public void shareToWechat() {
    if (shareDelegate != null) {
      shareDelegate.shareToWeChat(false);
    }
  }

  public void shareToWechatTimeline() {

    if (shareDelegate != null) {
      shareDelegate.shareToWeChatTimeline(false);
    }
  }

  public void shareToQq() {
    if (shareDelegate != null) {
      shareDelegate.shareToQQ(false);
    }
  }

  public void shareToQzone() {
    if (shareDelegate != null) {
      // This share call takes an extra first argument, passed as null, before the same false flag
      // the other four calls use.
      shareDelegate.shareToQZone(null, false);
    }
  }

  public void shareToSina() {
    if (shareDelegate != null) {
      shareDelegate.shareToSina(false);
    }
  }

  /**
   * Must be set before the dialog is shown for a tap to lead to a share.
   */
  public void setShareDelegate(ShareDelegate shareDelegate) {
    this.shareDelegate = shareDelegate;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The base dismissal runs first. Any value outside 0 to 4, including the default -1, falls
    // through to default and shares nothing.
    super.onDismiss(dialog);
    // 在对话框关闭后再执行所选的分享
    switch (selectedShareTarget) {
      case 0:
        shareToWechat();
        break;
      case 1:
        shareToWechatTimeline();
        break;
      case 2:
        shareToQq();
        break;
      case 3:
        shareToQzone();
        break;
      case 4:
        shareToSina();
        break;
      default:
        break;
    }
  }
}
