/*
 * Shows the fans-group dialog in landscape rooms as a full-height panel on the right side of the
 * screen, 375 dp wide, with a transparent window background and its own window animation;
 * newInstance2 builds it with the page url in its arguments.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.videoroom.FansGroupDialog;
import com.tencent.room.R;

/**
 * fans group dialog for land room
 */
public class LandscapeFansGroupDialog extends FansGroupDialog {

  /**
   * Null dialog or window leaves the defaults unchanged; the attributes are edited on the current
   * LayoutParams and written back with setAttributes.
   */
  @Override public void configureDialog(Dialog dialog) {
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The 375 dp width is converted to pixels for the current device with
        // DeviceManager.dip2px.
        lp.width = DeviceManager.dip2px(getActivity(), 375.0F);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.LandscapeDialogAnim);
      }
    }
  }

  /**
   * Returns the landscape subclass typed as FansGroupDialog, storing the url in the arguments
   * under the key url.
   */
  public static FansGroupDialog newInstance2(String url) {
    LandscapeFansGroupDialog dialog = new LandscapeFansGroupDialog();
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    dialog.setArguments(bundle);
    return dialog;
  }
}
