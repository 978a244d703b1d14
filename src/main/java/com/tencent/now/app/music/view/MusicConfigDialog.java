/*
 * Builds a bottom-sheet dialog whose content is inflated through data binding and driven by a
 * MusicConfigViewModel. onCreateDialog inflates the layout, hands the binding to a new view model
 * created with the host activity, and then styles the window. The window is made transparent, full
 * width, a fixed height and anchored to the bottom, with a popup animation. The lifecycle
 * overrides only defer to the base fragment.
 */
package com.tencent.now.app.music.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.accompany.R;
import com.tencent.accompany.databinding.DialogMusicConfigBinding;
import com.tencent.now.app.music.viewmodel.MusicConfigViewModel;
import com.tencent.misc.utils.DeviceManager;

public class MusicConfigDialog extends DialogFragment {

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.Actionsheet_Theme);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    DialogMusicConfigBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_music_config, null, false);
    // The view model gets both the activity and the binding, so it can reach the inflated views
    // directly as well as through bound expressions.
    binding.setViewModel(new MusicConfigViewModel(getActivity(), binding));
    dialog.setContentView(binding.getRoot());
    // A tap outside the sheet cancels and dismisses it.
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    // A transparent window background lets the layout's own background and shape show instead of
    // the theme's.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.gravity = Gravity.BOTTOM;
    wl.width = WindowManager.LayoutParams.MATCH_PARENT;
    // The fixed height is 150 dp converted to pixels for the current screen density, so the sheet
    // has the same physical size on any device.
    wl.height = DeviceManager.dip2px(getActivity(), 150.0f);
    window.setAttributes(wl);
    window.setWindowAnimations(R.style.PopupAnimation);
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }
}
