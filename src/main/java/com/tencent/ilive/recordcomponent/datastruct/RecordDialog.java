/*
 * Bottom-anchored recording dialog. As soon as its view is built, it asks the system for
 * screen-capture permission through MediaProjectionManager and passes the granted MediaProjection
 * to the RecordDialogListener. The same listener hears when the user declines the prompt, toggles
 * the danmu option, taps the start controls, and every time the dialog closes. The adapter
 * supplies toast, logging and reporting, and must be set before the view is created, because a
 * failed capture request already uses it. requestScreenCapture stores projectionManager and
 * onActivityResult reads it back, so the request must come before the result.
 */
package com.tencent.ilive.recordcomponent.datastruct;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.config.AVConfig;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.recordcomponent.R;
import com.tencent.ilive.recordcomponent_interface.RecordScreenComponentAdapter;

public class RecordDialog extends DialogFragment implements ThreadCenter.HandlerKeyable {
    public View rootView;
    public TextView danmuText;
    public ImageView danmuCheckBox;
    public Button operateButton;
    public TextView operateMsgView;
    public RecordDialogListener listener;
    /**
     * Current danmu option state. Every onCreateView resets it to false, and toggleDanmu flips it.
     */
    public boolean danmuChecked = false;
    public RecordScreenComponentAdapter adapter;
    public View cancelTitleView;
    /**
     * Written by requestScreenCapture and read in onActivityResult to turn the granted result into
     * a MediaProjection.
     */
    public MediaProjectionManager projectionManager;

    public RecordDialog() {
        super();
    }

    public void setAdapter(RecordScreenComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void requestScreenCapture() {
        getArguments();
        // Each record-mode branch runs the same steps: get the projection service, build the
        // system capture intent and launch it with request code 1, which onActivityResult matches.
        if (AVConfig.getRecordMode() == 1) {
            projectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            try {
                startActivityForResult(captureIntent, 1);
            } catch (ActivityNotFoundException e) {
                // The toast is shown only while the fragment is attached, because getString needs
                // a host. The error is still logged and the dialog closes without state-loss
                // checks.
                if (isAdded()) {
                    adapter.getToast().showToast(getString(R.string.short_video_fail_tips), false);
                }
                adapter.getLogger().logThrowable(e);
                dismissAllowingStateLoss();
            }
        } else {
            projectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            try {
                startActivityForResult(captureIntent, 1);
            } catch (ActivityNotFoundException e) {
                if (isAdded()) {
                    adapter.getToast().showToast(getString(R.string.short_video_fail_tips), false);
                }
                adapter.getLogger().logThrowable(e);
                dismissAllowingStateLoss();
            }
        }
    }

    public final void startRecord() {
        // The report and the callback both happen only when a listener is set; without one, a tap
        // does nothing.
        if (listener != null) {
            adapter.getReport().newReportTask()
                    .setPage("room_page")
                    .setPageDesc("直播间")
                    .setModule("screen_record_begin")
                    .setModuleDesc("开始录屏")
                    .setActType("click")
                    .setActTypeDesc("点击开始录屏时上报")
                    .send();
            listener.onStartRecord();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 from requestScreenCapture is handled; any other result is ignored.
        if (requestCode == 1) {
            // Any non-OK result, such as the user declining the prompt, calls onCancel on the
            // listener and then closes the dialog.
            if (resultCode != Activity.RESULT_OK) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismissAllowingStateLoss();
                return;
            }
            // If the fragment is detached, the result is dropped: no projection is created and no
            // callback fires.
            if (getActivity() == null) {
                return;
            }

            // Uses the manager stored when the request was launched, so a result can only be
            // turned into a projection after requestScreenCapture has run.
            MediaProjection projection = projectionManager.getMediaProjection(resultCode, data);
            if (listener != null) {
                listener.onProjectionReady(projection);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView reuses it; the click listeners below
        // are bound again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.record_dialog_layout, container);
        }

        // 初始状态未选中弹幕
        danmuChecked = false;

        // Both the button and the message text start recording.
        operateButton = (Button) rootView.findViewById(R.id.dialog_operate_button);
        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });
        operateMsgView = (TextView) rootView.findViewById(R.id.dialog_operate_msg);
        operateMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });
        danmuCheckBox = (ImageView) rootView.findViewById(R.id.danmu_check_box);
        danmuCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is passed as the argument, so the icon chosen reflects the state being
                // left.
                toggleDanmu(danmuChecked);
            }
        });
        danmuText = (TextView) rootView.findViewById(R.id.danmu_text);
        danmuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDanmu(danmuChecked);
            }
        });
        cancelTitleView = rootView.findViewById(R.id.dialog_cancel_title);
        // Closing through the title triggers onDismiss, which notifies the listener.
        cancelTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The permission prompt is requested while the view is built, so it appears as soon as the
        // dialog shows; the adapter must already be set for the failure path.
        requestScreenCapture();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // No dimming behind the dialog, no title bar, and a touch outside closes it.
                window.setDimAmount(0f);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
            }
        }
        return rootView;
    }

    /**
     * The icon follows the argument while the field is simply flipped. With callers passing the
     * field, false shows the checked icon, sets the field to true and reports true to the
     * listener.
     */
    public final void toggleDanmu(boolean danmuChecked) {
        if (danmuChecked) {
            // 目前是选中的, 变为未选中
            danmuCheckBox.setImageResource(R.drawable.danmu_uncheck_bkg);
        } else {
            // 目前是未选中的, 变为选中
            danmuCheckBox.setImageResource(R.drawable.danmu_check_box_bkg);
        }
        this.danmuChecked = !this.danmuChecked;
        if (listener != null) {
            listener.onDanmuToggled(this.danmuChecked);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters this dialog's handler key from ThreadCenter before destruction.
        ThreadCenter.removeHandlerKey(this);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including those after a declined prompt or a failed capture
        // request.
        listener.onDismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing is applied here, once the dialog window exists. The window ends up full width,
        // 100dp high, bottom-aligned and transparent.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (null != window) {
                // 窗口背景设为透明
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM); // 设置位置
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dpToPx(getActivity(), 100.0F)); // 设置宽高
            }
        }
    }

    public void setListener(RecordDialogListener listener) {
        this.listener = listener;
    }
}
