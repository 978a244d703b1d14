/*
 * Shows an undimmed dialog pinned to the bottom with three actions (take photo, select photo and
 * cancel) and reports the chosen one to an OnSelectPhotoListener. Each click first asks the dialog
 * to dismiss and then calls the matching listener method. The show and dismiss overrides catch any
 * exception from the fragment framework and log it only when a logger has been set. Listener and
 * logger are read when each event happens, so either may still be null then; the callback is
 * skipped or the error goes unlogged.
 */
package com.tencent.ilive.covercomponent.dialog;

import android.app.Dialog;
import android.os.Bundle;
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

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.covercomponent.R;

public class SelectPhotoDialog extends DialogFragment {

    public OnSelectPhotoListener listener;
    public LogInterface logger;

    /**
     * Static accessor used by the three click handlers; it returns null when setListener was never
     * called.
     */
    public static OnSelectPhotoListener getListener(SelectPhotoDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void dismiss() {
        // Any exception from the framework dismiss is caught here, so callers never see it;
        // without a logger it disappears without a trace.
        try {
            super.dismiss();
        } catch (Exception e) {
            if (logger != null) {
                logger.e("SelectPhotoDialog", "dismiss e " + e);
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            if (logger != null) {
                logger.e("SelectPhotoDialog", "dismissAllowingStateLoss e " + e);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // and not later.
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = R.style.EnableSendDialogStyle;
        setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_photo, container, false);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss is requested before the callback, so the listener runs after this dialog
                // is already on its way out.
                dismiss();
                if (getListener(SelectPhotoDialog.this) != null) {
                    getListener(SelectPhotoDialog.this).onTakePhoto();
                }
            }
        });
        view.findViewById(R.id.tv_select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (getListener(SelectPhotoDialog.this) != null) {
                    getListener(SelectPhotoDialog.this).onSelectPhoto();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (getListener(SelectPhotoDialog.this) != null) {
                    getListener(SelectPhotoDialog.this).cancel();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without an attached activity the screen cannot be measured, so the window keeps the
        // sizes from its theme.
        if (getActivity() == null) {
            return;
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // A dim amount of 0 leaves the content behind the dialog undarkened.
                lp.dimAmount = 0f;
                if (UIUtil.isScreenPortrait(getActivity())) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    // In landscape the width is the value UIUtil reports as screen height, not a
                    // full-width row.
                    lp.width = UIUtil.getScreenHeight(getActivity());
                }
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // With WRAP_CONTENT height, this keeps the panel on the bottom edge at the height
                // of its content.
                lp.gravity = Gravity.BOTTOM;

                // The changed attributes take effect on the window only once they are set back.
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            if (logger != null) {
                logger.e("SelectPhotoDialog", "show e " + e);
            }
        }
    }

    /**
     * Each button click calls exactly one of these methods; a back press or outside touch calls
     * none of them.
     */
    public interface OnSelectPhotoListener {
        void onTakePhoto();

        void onSelectPhoto();

        void cancel();
    }

    public void setListener(OnSelectPhotoListener listener) {
        this.listener = listener;
    }

    public void setLogger(LogInterface logger) {
        this.logger = logger;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            // On success this is the framework's back stack id; 0 is returned when showing failed.
            return super.show(transaction, tag);
        } catch (Exception e) {
            if (logger != null) {
                logger.e("SelectPhotoDialog", "show e " + e);
            }
        }
        return 0;
    }
}
