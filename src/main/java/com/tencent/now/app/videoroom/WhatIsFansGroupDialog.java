/*
 * Shows the fans group explanation as a plain alert dialog.
 */
package com.tencent.now.app.videoroom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.tencent.now.R;

/**
 * Tells what a fans group is, with one button that closes it.
 */
public class WhatIsFansGroupDialog extends DialogFragment {

  public static WhatIsFansGroupDialog newInstance() {
    return new WhatIsFansGroupDialog();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // With a null listener, the OK button only closes the dialog.
    return new AlertDialog.Builder(getActivity())
        .setMessage(R.string.what_is_fans_group_desc)
        .setPositiveButton(android.R.string.ok, null)
        .create();
  }
}
