/*
 * Presents a full-width sheet along the bottom of the screen with take-photo, select-photo and
 * cancel options, and forwards the choice to a listener set by the caller. Each option reports its
 * choice code, dismisses the dialog and then calls the listener if one is set. The show and
 * dismiss overrides catch any exception from the fragment machinery and log it, so a failed show
 * or dismiss never reaches the caller.
 */
package com.tencent.tencentlive.uicomponents.coverphototool;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.ilive.covercomponent.dialog.SelectPhotoDialog;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.utils.ServiceUtils;

public class TencentLiveSelectPhotoDialog extends DialogFragment {
    /**
     * May stay null; each click handler checks it before calling.
     */
    public SelectPhotoDialog.OnSelectPhotoListener listener;
    public void setListener(SelectPhotoDialog.OnSelectPhotoListener listener) {
        this.listener = listener;
    }

    /**
     * Dismissing after the host has saved its state can throw; any exception is logged here
     * instead of propagating.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            ServiceUtils.getLogService().e("SelectPhotoDialog", "dismiss e " + e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            ServiceUtils.getLogService().e("SelectPhotoDialog", "dismissAllowingStateLoss e " + e);
        }
    }

    /**
     * If showing fails, the exception is logged and 0 is returned in place of the back-stack id.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            ServiceUtils.getLogService().e("SelectPhotoDialog", "show e " + e);
            return 0;
        }
    }

    /**
     * Same guard for the FragmentManager overload, which returns nothing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            ServiceUtils.getLogService().e("SelectPhotoDialog", "show e " + e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_photo_tencentlive, container, false);
        // Choice codes reported are "1" for take photo, "2" for select photo and "3" for cancel.
        // In each handler the dialog is dismissed before the listener runs.
        view.findViewById(com.tencent.ilive.R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentliveCoverDataReporter.reportCoverChoice("1");
                dismiss();
                if (listener != null) {
                    listener.onTakePhoto();
                }
            }
        });

        view.findViewById(com.tencent.ilive.R.id.tv_select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentliveCoverDataReporter.reportCoverChoice("2");
                dismiss();
                if (listener != null) {
                    listener.onSelectPhoto();
                }
            }
        });

        view.findViewById(com.tencent.ilive.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentliveCoverDataReporter.reportCoverChoice("3");
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        return view;
    }

    /**
     * Window attributes are set in onStart, once the dialog exists; with no activity or no dialog,
     * nothing is changed.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (getActivity() == null || dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //去掉边框
            DisplayMetrics dm = new DisplayMetrics();
            Activity activity = getActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值

            // Bottom gravity with full width and content height docks the dialog along the bottom
            // edge of the screen.
            p.gravity = Gravity.BOTTOM;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(p);     //设置生效
        }
    }

    public interface OnSelectPhotoListener {}
}
