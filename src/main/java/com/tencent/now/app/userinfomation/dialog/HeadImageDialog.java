/*
 * Shows a user's big avatar in a dialog. newInstance packs the arguments, and onCreateView builds
 * an ImageView that loads the url and closes the dialog when tapped.
 */
package com.tencent.now.app.userinfomation.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A user's avatar in full size over the page; a tap closes it.
 */
public class HeadImageDialog extends DialogFragment {

  /**
   * Both values go into the arguments bundle so that a recreated fragment finds them again. Only
   * "url" is read when the view is built.
   */
  public static HeadImageDialog newInstance(long uin, String bigAvatarUrl) {
    Bundle args = new Bundle();
    args.putLong("uin", uin);
    args.putString("url", bigAvatarUrl);
    HeadImageDialog dialog = new HeadImageDialog();
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ImageView imageView = new ImageView(inflater.getContext());
    imageView.setAdjustViewBounds(true);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissAllowingStateLoss();
      }
    });
    ImageLoader.getInstance().displayImage(getArguments().getString("url"), imageView);
    return imageView;
  }
}
