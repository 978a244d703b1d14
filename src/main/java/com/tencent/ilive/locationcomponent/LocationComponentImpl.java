/*
 * Renders a location label inflated from a view stub and changes its text, text color and left
 * icon to match the status of a location result. onCreate must run first, because it keeps the
 * context and inflates the label that setClickListener, showLocResult and showPermissionDialog
 * rely on. Taps on the label are logged through the adapter when one is set, and then passed to
 * the listener given to setClickListener. The permission dialog offers two buttons: one only
 * closes the dialog, and the other closes it and opens the app settings.
 */
package com.tencent.ilive.locationcomponent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.AppInfoUtil;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.locationcomponent_interface.LocationComponent;
import com.tencent.ilive.locationcomponent_interface.LocationComponentAdapter;
import com.tencent.ilive.locationcomponent_interface.OnClickViewListener;
import com.tencent.ilive.locationcomponent_interface.model.LocResult;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class LocationComponentImpl extends UIBaseComponent implements LocationComponent {

  public final String logTag = "LocationComponentImpl";
  /**
   * Used only to get a logger when the label is tapped, and it may stay null.
   */
  public LocationComponentAdapter adapter;
  public Context context;
  public LinearLayout layout;
  public TextView locationText;

  @Override
  public void onCreate(View view) {
    super.onCreate(view);
    context = view.getContext();
    // The incoming view must be a ViewStub or the cast throws. Inflating swaps the stub for the
    // layout's root LinearLayout.
    ViewStub location = (ViewStub) view;
    location.setLayoutResource(R.layout.location_layout);
    layout = (LinearLayout) location.inflate();
    locationText = layout.findViewById(R.id.tv_location);
  }

  // Texts longer than four characters are cut to three characters plus an ellipsis.
  public final String truncateText(String text) {
    // Null and empty text is returned as it is, so a null result.text reaches setText unchanged.
    if (TextUtils.isEmpty(text)) {
      return text;
    }

    int length = text.length();
    if (length <= 4) {
      return text;
    } else {
      return text.substring(0, 3) + "...";
    }
  }

  @Override
  public void setAdapter(LocationComponentAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void setLayoutVisible(boolean visible) {
    // Before onCreate, layout is null and the call does nothing.
    if (layout != null) {
      layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void setClickListener(OnClickViewListener clickListener) {
    // Needs onCreate to have run. Each call replaces the label's earlier click handler. The
    // listener is captured now, but adapter is read at tap time, so an adapter set later is still
    // used for logging.
    locationText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (adapter !=null){
          adapter.getLogger().i(logTag,"click location textView");
        }
        if (clickListener != null) {
          clickListener.onClick();
        }
      }
    });
  }

  @Override
  public void showLocResult(LocResult result) {
    if (result == null) {
      return;
    }
    // NO_START has no case here, so that status leaves the label as it was.
    switch (result.status) {
      case LOCATING:
        locationText.setText("正在定位");
        Drawable drawable = locationText.getResources().getDrawable(R.drawable.icon_location_loading_anim);
        locationText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // The loading icon is started only when the drawable is Animatable.
        if (drawable instanceof Animatable) {
          ((Animatable) drawable).start();
        }
        break;
      case FAILED:
        locationText.setText("重新定位");
        locationText.setTextColor(Color.WHITE);
        locationText.setCompoundDrawablesWithIntrinsicBounds(locationText.getResources().getDrawable(R.drawable.ic_location_white), null, null, null);
        break;
      case SUCCESS:
        locationText.setText(truncateText(result.text));
        // The success color is opaque, with alpha FF and RGB 2980FF.
        locationText.setTextColor(0xFF2980FF);
        locationText.setCompoundDrawablesWithIntrinsicBounds(locationText.getResources().getDrawable(R.drawable.ic_location_success), null, null, null);
        break;
      case NO_PERMISSION:
        locationText.setText("开启定位");
        locationText.setTextColor(Color.WHITE);
        locationText.setCompoundDrawablesWithIntrinsicBounds(locationText.getResources().getDrawable(R.drawable.ic_location_white), null, null, null);
        break;
    }
  }

  @Override
  public void showPermissionDialog() {
    // The context must be a FragmentActivity, since the dialog is shown through its support
    // fragment manager. The second button dismisses the dialog and then calls
    // AppInfoUtil.openAppSettings.
    DialogUtil.createDialog(context, "", AppInfoUtil
        .getAppName(context) + "需要有定位权限才可以获取你的位置",
        "取消", "去设置", new CustomizedDialog.OnDialogBtnClickListener() {
      @Override
      public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
        dialog.dismiss();
      }
    }, new CustomizedDialog.OnDialogBtnClickListener() {
      @Override
      public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
        dialog.dismiss();
        AppInfoUtil.openAppSettings(context);
      }
    }).show(((FragmentActivity) context).getSupportFragmentManager(), "");
  }

}
